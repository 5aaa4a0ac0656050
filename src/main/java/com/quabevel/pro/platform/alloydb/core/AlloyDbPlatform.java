/*
 * Holds the single Platform constant identifying AlloyDB, and the class cannot be instantiated.
 */
package com.quabevel.pro.platform.alloydb.core;

import com.quabevel.pro.platform.commonapi.Platform;

public final class AlloyDbPlatform {
  public static final Platform GOOGLE_ALLOY_DB =
      new Platform("AlloyDB", "Google AlloyDB");

  private AlloyDbPlatform() {}
}
