/*
 * Turns a result column's reported type into a platform data type. BYTES and JSON columns that
 * arrive with a precision of exactly 65535 become plain types without precision. Every other
 * column, and every canonical type lookup, goes to the shared BigQuery converter.
 */
package com.quabevel.pro.platform.bigquery.core.query.execution.reader;

import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryDataTypeChecker;
import com.quabevel.pro.platform.bigquery.core.datatype.BigQueryDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;

public class BigQueryOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {
    /**
     * Shared by the BYTES check and the JSON check; it is boxed so that Long.equals can compare a
     * precision that may be null.
     */
    private static final Long DUMMY_BYTES_65535_PRECISION = 65535L;

    @Override
    public BaseDataType process(final String typeName, final int sqlType, final Long precision, final Integer scale) {
        // A null precision fails both checks through equals, so such columns fall through to the
        // converter; for example, BYTES with 65535 stops here while BYTES with 10 goes on.
        if (isDummyBytes65535Precision(typeName, precision)) {
            return new BaseDataType("BYTES");
        } else if (isDummyJson65535Precision(typeName, precision)) {
            return new BaseDataType("JSON");
        } else {
            return BigQueryDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
        }
    }

    private static boolean isDummyBytes65535Precision(final String typeName, final Long precision) {
        return BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isBytesDataType(typeName) && DUMMY_BYTES_65535_PRECISION.equals(precision);
    }

    private static boolean isDummyJson65535Precision(final String typeName, final Long precision) {
        return BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isJsonDataType(typeName) && DUMMY_BYTES_65535_PRECISION.equals(precision);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(final String originalTypeName, final Long precision, final Integer scale) {
        return BigQueryDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
    }
}
