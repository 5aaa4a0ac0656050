/*
 * Classifies Netezza data type names by testing membership in precomputed string sets, one set per
 * category. Each set is built once at class load from name constants or type descriptions. Some
 * are widened with aliases through expandWithAliases, and all get case variants through
 * getUpAndLowCasesSet. Lookups are plain contains calls, so a name matches only if it appears in a
 * set exactly as given, with no trimming and no stripping of a length suffix.
 */
package platforms.netezza.model.info.datatype;

import static com.quabevel.pro.platform.commonapi.datatype.DataTypeParser.getUpAndLowCasesSet;
import static com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils.expandWithAliases;
import static platforms.netezza.model.info.datatype.NetezzaDataTypeNames.ALIAS_BOOL;
import static platforms.netezza.model.info.datatype.NetezzaDataTypeNames.ALIAS_CHARACTER_VARYING;
import static platforms.netezza.model.info.datatype.NetezzaDataTypeNames.ALIAS_NVCHAR;
import static platforms.netezza.model.info.datatype.NetezzaDataTypeNames.NAME_BOOLEAN;
import static platforms.netezza.model.info.datatype.NetezzaDataTypeNames.NAME_DATE;
import static platforms.netezza.model.info.datatype.NetezzaDataTypeNames.NAME_ST_GEOMETRY;
import static platforms.netezza.model.info.datatype.NetezzaDataTypeNames.NAME_TIME;
import static platforms.netezza.model.info.datatype.NetezzaDataTypeNames.NAME_TIMESTAMP;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.BINARY_VARYING;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.CHAR;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.DATE;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.INTERVAL;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.NCHAR;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.NVARCHAR;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.ST_GEOMETRY;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.TIME;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.TIMESTAMP;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.TIME_WITH_TIME_ZONE;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.VARCHAR;
import static platforms.netezza.model.info.datatype.NetezzaDataTypes.getNumericDataTypeDescriptions;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;

import java.util.Set;

import javax.annotation.Nonnull;

public final class NetezzaDataTypeChecker implements DataTypeChecker {
    /**
     * Shared instance; the private constructor keeps it the only one, and all lookup data lives in
     * the static sets.
     */
    public static final NetezzaDataTypeChecker NETEZZA_DATA_TYPE_CHECKER = new NetezzaDataTypeChecker();

    /**
     * Names in this set count as enclosing: character, national character, date, time, interval,
     * binary varying and geometry types, together with their aliases.
     */
    private static final Set<String> TYPES_ENCLOSING = getUpAndLowCasesSet(expandWithAliases(
            VARCHAR, NVARCHAR, CHAR, NCHAR, DATE, TIME, TIMESTAMP, TIME_WITH_TIME_ZONE, INTERVAL, BINARY_VARYING, ST_GEOMETRY));
    /**
     * Numeric names come from getNumericDataTypeDescriptions, so adding a numeric type there also
     * changes what isNumericDataType accepts.
     */
    private static final Set<String> TYPES_NUMERIC = getUpAndLowCasesSet(expandWithAliases(getNumericDataTypeDescriptions()));
    /**
     * Built directly from two names, BOOLEAN and BOOL, without alias expansion.
     */
    private static final Set<String> TYPES_BOOLEAN = getUpAndLowCasesSet(NAME_BOOLEAN, ALIAS_BOOL);
    private static final Set<String> TYPES_BINARY_VARYING = getUpAndLowCasesSet(expandWithAliases(BINARY_VARYING));
    private static final Set<String> TYPES_ST_GEOMETRY = getUpAndLowCasesSet(NAME_ST_GEOMETRY);
    /**
     * The date, timestamp and time sets hold only the base name constant and its case variants,
     * with no alias expansion, so another spelling of the same type answers false here.
     */
    private static final Set<String> TYPES_DATE = getUpAndLowCasesSet(NAME_DATE);
    private static final Set<String> TYPES_TIMESTAMP = getUpAndLowCasesSet(NAME_TIMESTAMP);
    private static final Set<String> TYPES_TIME = getUpAndLowCasesSet(NAME_TIME);
    /**
     * Binary varying and geometry names count as string types and also have their own sets, so one
     * name can answer true to several checks.
     */
    private static final Set<String> TYPES_STRING = getUpAndLowCasesSet(expandWithAliases(
            CHAR, VARCHAR, NCHAR, NVARCHAR, BINARY_VARYING, ST_GEOMETRY
    ));
    /**
     * These sets hold only the alias spelling, which lets callers tell NVCHAR or CHARACTER VARYING
     * apart from the canonical names.
     */
    private static final Set<String> TYPES_NVCHAR = getUpAndLowCasesSet(ALIAS_NVCHAR);
    private static final Set<String> TYPES_ALIAS_CHARACTER_VARYING = getUpAndLowCasesSet(ALIAS_CHARACTER_VARYING);

    private NetezzaDataTypeChecker() {
    }

    @Override
    public boolean isStringDataType(@Nonnull final String dataTypeName) {
        return TYPES_STRING.contains(dataTypeName);
    }

    public boolean isEnclosingDataType(@Nonnull final String dataTypeName) {
        return TYPES_ENCLOSING.contains(dataTypeName);
    }

    public boolean isNumericDataType(@Nonnull final String dataTypeName) {
        return TYPES_NUMERIC.contains(dataTypeName);
    }

    public boolean isBooleanDataType(@Nonnull final String dataTypeName) {
        return TYPES_BOOLEAN.contains(dataTypeName);
    }

    public boolean isBinaryVaryingDataType(@Nonnull final String dataTypeName) {
        return TYPES_BINARY_VARYING.contains(dataTypeName);
    }

    public boolean isStGeometryDataType(@Nonnull final String dataTypeName) {
        return TYPES_ST_GEOMETRY.contains(dataTypeName);
    }

    public boolean isDateDataType(@Nonnull final String dataTypeName) {
        return TYPES_DATE.contains(dataTypeName);
    }

    public boolean isTimestampDataType(@Nonnull final String dataTypeName) {
        return TYPES_TIMESTAMP.contains(dataTypeName);
    }

    public boolean isTimeDataType(@Nonnull final String dataTypeName) {
        return TYPES_TIME.contains(dataTypeName);
    }

    /**
     * NetezzaDataTypeConverter.fixResultType uses this test to decide when to append an (ANY)
     * length.
     */
    public boolean isAliasCharacterVaryingDataType(@Nonnull final String dataTypeName) {
        return TYPES_ALIAS_CHARACTER_VARYING.contains(dataTypeName);
    }

    /**
     * NetezzaDataTypeConverter uses this test to map the NVCHAR alias onto NVARCHAR.
     */
    public boolean isNvcharDataType(@Nonnull final String dataTypeName) {
        return TYPES_NVCHAR.contains(dataTypeName);
    }
}
