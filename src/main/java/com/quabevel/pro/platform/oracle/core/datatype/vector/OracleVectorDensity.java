/*
 * Two-valued enum that tells dense vector layouts apart from sparse ones.
 */
package com.quabevel.pro.platform.oracle.core.datatype.vector;

public enum OracleVectorDensity {
  DENSE,
  SPARSE
}
