/*
 * Answers whether a Hive type name falls in a category (string, numeric, enclosing, boolean, date,
 * timestamp) through exact Set.contains lookups in six static sets. Each set is built once when
 * the class loads, from descriptions in HiveDataTypes passed through expandWithAliases and
 * getUpAndLowCasesSet, so a name matches only if those helpers produced that exact spelling. The
 * two cast checks add one more condition: the format argument must be non-null.
 */
package platforms.hive.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;

public final class HiveDataTypeChecker implements DataTypeChecker {
    /**
     * This is created before the static block fills the sets; that works because the empty
     * constructor reads none of them, and a constructor that did read them would see null.
     */
    public static final HiveDataTypeChecker HIVE_DATA_TYPE_CHECKER = new HiveDataTypeChecker();

    private static final Set<String> TYPES_ENCLOSING;
    private static final Set<String> TYPES_NUMERIC;
    private static final Set<String> TYPES_DATE;
    private static final Set<String> TYPES_TIMESTAMP;
    private static final Set<String> TYPES_BOOLEAN;
    private static final Set<String> TYPES_STRING;

    static {
        // Takes the same six descriptions as the date, timestamp and string sets put together; no
        // numeric or boolean description is passed in.
        TYPES_ENCLOSING = DataTypeParser.getUpAndLowCasesSet(
                DataTypeUtils.expandWithAliases(
                        HiveDataTypes.DATE,
                        HiveDataTypes.TIMESTAMP,
                        HiveDataTypes.VARCHAR,
                        HiveDataTypes.CHAR,
                        HiveDataTypes.STRING,
                        HiveDataTypes.BINARY
                )
        );
        TYPES_NUMERIC = DataTypeParser.getUpAndLowCasesSet(
                DataTypeUtils.expandWithAliases(
                        HiveDataTypes.getNumericDataTypeDescriptions()
                )
        );
        TYPES_DATE = DataTypeParser.getUpAndLowCasesSet(
                DataTypeUtils.expandWithAliases(
                        HiveDataTypes.DATE
                )
        );
        TYPES_TIMESTAMP = DataTypeParser.getUpAndLowCasesSet(
                DataTypeUtils.expandWithAliases(
                        HiveDataTypes.TIMESTAMP
                )
        );
        // Built from the bare BOOLEAN name rather than from a description, so no expandWithAliases
        // step runs for it.
        TYPES_BOOLEAN = DataTypeParser.getUpAndLowCasesSet(
                HiveDataTypeNames.NAME_BOOLEAN
        );
        TYPES_STRING = DataTypeParser.getUpAndLowCasesSet(
                DataTypeUtils.expandWithAliases(
                        HiveDataTypes.VARCHAR,
                        HiveDataTypes.CHAR,
                        HiveDataTypes.STRING,
                        HiveDataTypes.BINARY
                )
        );
    }

    private HiveDataTypeChecker() {
    }

    @Override
    public boolean isStringDataType(@Nonnull final String dataTypeName) {
        return TYPES_STRING.contains(dataTypeName);
    }

    public boolean isNumericDataType(@Nonnull final String dataTypeName) {
        return TYPES_NUMERIC.contains(dataTypeName);
    }

    public boolean isEnclosingDataType(@Nonnull final String dataTypeName) {
        return TYPES_ENCLOSING.contains(dataTypeName);
    }

    public boolean isBooleanDataType(@Nonnull final String dataTypeName) {
        return TYPES_BOOLEAN.contains(dataTypeName);
    }

    public boolean isDateDataType(@Nonnull final String dataTypeName) {
        return TYPES_DATE.contains(dataTypeName);
    }

    /**
     * Does the same lookup as isDateDataType and also requires a non-null format, so any name
     * paired with a null format gives false, whatever the set holds.
     */
    public boolean isDateCastDataType(@Nonnull final String dataTypeName, String dateFormat) {
        return TYPES_DATE.contains(dataTypeName) && Objects.nonNull(dateFormat);
    }

    public boolean isTimestampDataType(@Nonnull final String dataTypeName) {
        return TYPES_TIMESTAMP.contains(dataTypeName);
    }

    /**
     * Timestamp counterpart of the date cast check: a null dateTimeFormat always yields false.
     */
    public boolean isTimestampCastDataType(@Nonnull final String dataTypeName, String dateTimeFormat) {
        return TYPES_TIMESTAMP.contains(dataTypeName) && Objects.nonNull(dateTimeFormat);
    }
}
