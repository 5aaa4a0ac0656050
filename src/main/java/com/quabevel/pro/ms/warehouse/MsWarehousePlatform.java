/*
 * Holds the single Platform constant, with its two names, identifying the warehouse platform.
 */
package com.quabevel.pro.ms.warehouse;

import com.quabevel.pro.platform.commonapi.Platform;

public final class MsWarehousePlatform {
  public static final Platform MS_WAREHOUSE = new Platform("MS Azure SQL Data Warehouse", "Azure Synapse SQL");

  private MsWarehousePlatform() {
  }
}
