/*
 * Answers yes-or-no questions about a Databricks type name by exact membership in fixed string
 * sets, each built once at class load from the descriptions and name lists in DatabricksDataTypes.
 * The sets are static and never changed after initialization, so one shared instance can serve
 * every caller. Every predicate is a single Set.contains, so a result depends only on which
 * strings a set holds, not on any parsing of the argument.
 */
package platform.databricks.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Set;

import javax.annotation.Nonnull;

public class DatabricksDataTypeChecker implements DataTypeChecker {
    /**
     * Shared instance; it is created before the sets below are initialized, which works because
     * construction reads none of them.
     */
    public static final DatabricksDataTypeChecker DATABRICKS_DATA_TYPE_CHECKER = new DatabricksDataTypeChecker();

    /**
     * Built from the DATE, TIMESTAMP, TIMESTAMP_NTZ, STRING and VARCHAR descriptions, each passed
     * through expandWithAliases before the set is made.
     */
    private static final Set<String> TYPES_ENCLOSING = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            DatabricksDataTypes.DATE,
            DatabricksDataTypes.TIMESTAMP,
            DatabricksDataTypes.TIMESTAMP_NTZ,
            DatabricksDataTypes.STRING,
            DatabricksDataTypes.VARCHAR));

    private static final Set<String> TYPES_NUMERIC = DataTypeParser.getUpAndLowCasesSet(DatabricksDataTypes.NUMERIC_TYPES);
    private static final Set<String> TYPES_BOOLEAN = DataTypeParser.getUpAndLowCasesSet(DatabricksDataTypes.BOOLEAN_TYPES);

    /**
     * BINARY goes into this set and into TYPES_BINARY from the same expansion, so a name from it
     * answers true to both isStringDataType and isBinaryDataType.
     */
    private static final Set<String> TYPES_STRING = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            DatabricksDataTypes.STRING,
            DatabricksDataTypes.VARCHAR,
            DatabricksDataTypes.BINARY));

    /**
     * These three sets start from plain literals rather than descriptions, so only the literal
     * itself goes in, without anything expandWithAliases would add.
     */
    private static final Set<String> TYPES_WITH_PARAMETERS = DataTypeParser.getUpAndLowCasesSet("DECIMAL");

    private static final Set<String> TYPES_TIMESTAMP = DataTypeParser.getUpAndLowCasesSet("TIMESTAMP");

    private static final Set<String> TYPES_DATE = DataTypeParser.getUpAndLowCasesSet("DATE");

    private static final Set<String> TYPES_BINARY = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            DatabricksDataTypes.BINARY));

    @Override
    public boolean isStringDataType(@Nonnull final String dataTypeName) {
        return TYPES_STRING.contains(dataTypeName);
    }

    public boolean isNumericDataType(@Nonnull final String dataTypeName) {
        return TYPES_NUMERIC.contains(dataTypeName);
    }

    public boolean isBooleanDataType(@Nonnull final String dataTypeName) {
        return TYPES_BOOLEAN.contains(dataTypeName);
    }

    public boolean isDataTypeWithParameters(@Nonnull final String dataTypeName) {
        return TYPES_WITH_PARAMETERS.contains(dataTypeName);
    }

    public boolean isEnclosingDataType(@Nonnull final String dataTypeName) {
        return TYPES_ENCLOSING.contains(dataTypeName);
    }

    public boolean isTimestampCastDataType(@Nonnull final String dataTypeName) {
        return TYPES_TIMESTAMP.contains(dataTypeName);
    }

    public boolean isDateCastDataType(@Nonnull final String dataTypeName) {
        return TYPES_DATE.contains(dataTypeName);
    }

    public boolean isBinaryDataType(@Nonnull final String dataTypeName) {
        return TYPES_BINARY.contains(dataTypeName);
    }
}
