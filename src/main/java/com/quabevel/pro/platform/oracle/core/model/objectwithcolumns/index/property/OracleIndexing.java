/*
 * Indexing mode of an index, either FULL or PARTIAL.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property;

public enum OracleIndexing {
  FULL,
  PARTIAL
}
