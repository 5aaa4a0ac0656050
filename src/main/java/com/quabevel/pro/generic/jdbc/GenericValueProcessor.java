/*
 * Converts JDBC column values for the generic platform on top of AbstractValueProcessor. Blobs,
 * and type names not recognized as JDBC types, are always read as objects. When the value goes to
 * the UI, a blob becomes a string in the default charset and any other non-JDBC value becomes its
 * toString. Numeric and boolean checks look only at the JDBC type name.
 */
package com.quabevel.pro.generic.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderException;
import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;

public class GenericValueProcessor extends AbstractValueProcessor {

    public GenericValueProcessor(boolean valueAsString) {
        super(valueAsString);
    }

    @Override
    protected boolean forceObjectValue(String jdbcDataType, String originalDataType) {
        // Adds two cases to the base rule: blob columns and type names that are not JDBC types.
        return super.forceObjectValue(jdbcDataType, originalDataType)
                || DataTypeUtils.isBlob(jdbcDataType)
                || !DataTypeUtils.isJDBCType(jdbcDataType);
    }

    @Override
    protected boolean isNumericDataType(final String jdbcDataType, final String originalDataType) {
        // The original type name is ignored; only the JDBC type name decides.
        return DataTypeUtils.isNumeric(jdbcDataType);
    }

    @Override
    protected boolean isBooleanDataType(final String jdbcDataType, final String originalDataType) {
        return DataTypeParser.isBoolean(jdbcDataType);
    }

    @Override
    protected Object getObjectValue(ResultSet resultSet, int index, String jdbcDataType, BaseDataType originalDataType)
            throws SQLException {
        try {
            Object value = resultSet.getObject(index);
            // The whole blob is read into memory and decoded with the JVM's default charset, not
            // one taken from the column.
            if (returnToUi && DataTypeUtils.isBlob(jdbcDataType) && value instanceof Blob blob) {
                return new String(blob.getBinaryStream().readAllBytes(), Charset.defaultCharset());
            } else if (returnToUi && !DataTypeUtils.isJDBCType(jdbcDataType) && value != null) {
                return value.toString();
            } else {
                return super.getObjectValue(resultSet, index, jdbcDataType, originalDataType);
            }
        } catch (IOException ex) {
            // An IOException from reading the blob stream is rethrown as a DataProviderException
            // that keeps its message.
            throw new DataProviderException(ex.getMessage(), ex);
        }
    }

}
