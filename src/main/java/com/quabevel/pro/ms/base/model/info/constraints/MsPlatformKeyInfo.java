/*
 * Base info for keys: passes the header to BaseEntityWithIdInfo and records the id of the table
 * the key belongs to.
 */
package com.quabevel.pro.ms.base.model.info.constraints;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

public class MsPlatformKeyInfo extends BaseEntityWithIdInfo {

  private final String tableId;

  public MsPlatformKeyInfo(final EntityWithIdHeader entityHeader, String tableId) {
    super(entityHeader);
    this.tableId = tableId;
  }

  public String getTableId() {
    return tableId;
  }
}
