/*
 * Enumerates four element types that vector data may be stored as.
 */
package com.quabevel.pro.platform.oracle.core.datatype.vector;

public enum OracleVectorDataType {
  INT8,
  FLOAT32,
  FLOAT64,
  BINARY
}
