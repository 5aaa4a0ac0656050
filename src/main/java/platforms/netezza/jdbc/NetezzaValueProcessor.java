/*
 * Reads Netezza column values from a JDBC result set, deciding numeric, boolean and timestamp
 * handling from the Netezza type name rather than the JDBC type name. For timestamp columns it
 * first reads the raw text and lets DataTypeUtils turn an infinity value into its object form;
 * every other value goes through the base class conversion.
 */
package platforms.netezza.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.query.execution.reader.AbstractValueProcessor;

import java.sql.ResultSet;
import java.sql.SQLException;

import static platforms.netezza.model.info.datatype.NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER;

public class NetezzaValueProcessor extends AbstractValueProcessor {

    public NetezzaValueProcessor(final boolean valueAsString) {
        super(valueAsString);
    }

    @Override
    protected Object getObjectValue(final ResultSet resultSet, final int index, final String jdbcDataType, final BaseDataType originalDataType)
            throws SQLException {
        // Only the Netezza type name is checked, so a timestamp column whose JDBC type differs
        // still gets infinity handling.
        if (NETEZZA_DATA_TYPE_CHECKER.isTimestampDataType(originalDataType.getName())) {
            final var value = DataTypeUtils.getTimestampInfinityValue(resultSet.getString(index));

            // A null result means the text was not mapped as infinity, so the base class reads the
            // same column again in the normal way.
            if (value != null) {
                return value;
            }
        }

        return super.getObjectValue(resultSet, index, jdbcDataType, originalDataType);
    }

    /**
     * Both predicates ignore jdbcDataType and rely only on the Netezza type name.
     */
    @Override
    protected boolean isNumericDataType(final String jdbcDataType, final String originalDataType) {
        return NETEZZA_DATA_TYPE_CHECKER.isNumericDataType(originalDataType);
    }

    @Override
    protected boolean isBooleanDataType(final String jdbcDataType, final String originalDataType) {
        return NETEZZA_DATA_TYPE_CHECKER.isBooleanDataType(originalDataType);
    }
}
