/*
 * Lists data type conversion options; only FIX_DECFLOAT_PRECISION is defined.
 */
package com.quabevel.pro.db2.model.enums;

public enum Db2DataTypeConversionOption {
    FIX_DECFLOAT_PRECISION;
}
