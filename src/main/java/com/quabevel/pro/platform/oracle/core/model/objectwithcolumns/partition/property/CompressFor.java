/*
 * Enumerates compression modes; a table partition's compressFor field holds one of these values.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property;

public enum CompressFor {
  BASIC,
  ADVANCED,
  QUERY_LOW,
  QUERY_HIGH,
  ARCHIVE_LOW,
  ARCHIVE_HIGH,
  NONE
}
