/*
 * Value processor that decides whether a column is numeric or boolean from its Greenplum original
 * type name.
 */
package com.quabevel.pro.greenplum.jdbc;

import com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeChecker;
import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;

public class GreenplumValueProcessor extends AbstractValueProcessor {
    public GreenplumValueProcessor(boolean valueAsString) {
        super(valueAsString);
    }

    @Override
    protected boolean isNumericDataType(String jdbcDataType, String originalDataType) {
        return GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER.isNumericDataType(originalDataType);
    }

    @Override
    protected boolean isBooleanDataType(String jdbcDataType, String originalDataType) {
        return GreenplumDataTypeChecker.GREENPLUM_DATA_TYPE_CHECKER.isBooleanDataType(originalDataType);
    }
}
