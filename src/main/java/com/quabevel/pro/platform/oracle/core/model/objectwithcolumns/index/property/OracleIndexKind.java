package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property;

/**
 * Values from ALL_INDEXES.INDEX_TYPE are
 *
 *  - BITMAP
 *  - CLUSTER
 *  - DOMAIN
 *  - FUNCTION-BASED BITMAP
 *  - FUNCTION-BASED DOMAIN
 *  - FUNCTION-BASED NORMAL
 *  - FUNCTION-BASED NORMAL/REV
 *  - IOT - TOP
 *  - LOB
 *  - NORMAL
 *  - NORMAL/REV
 */
public enum OracleIndexKind {

  /**
   * Constants mirror the INDEX_TYPE values above, with spaces, hyphens and slashes replaced by
   * underscores.
   */
  BITMAP,

  CLUSTER,

  DOMAIN,

  FUNCTION_BASED_BITMAP,

  FUNCTION_BASED_DOMAIN,

  FUNCTION_BASED_NORMAL,

  FUNCTION_BASED_NORMAL_REV,

  IOT_TOP,

  LOB,

  NORMAL,

  NORMAL_REV,


}
