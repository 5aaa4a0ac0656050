/*
 * Index status, either VALID or UNUSABLE.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.index.property;

public enum OracleIndexStatus {
  VALID,
  UNUSABLE,
}
