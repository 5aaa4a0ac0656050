/*
 * Converts raw Oracle dictionary values into Java values and emits the common object property
 * columns used by the metadata queries. Flag columns, statuses, invoker rights, length semantics,
 * timestamps and NUMBER values arrive as strings or BigDecimal and are mapped here; blank and
 * marker values such as NONE, NA or N/A become null or empty. The switch-based readers throw
 * QuabevelRuntimeException for codes they do not know. The two column appenders emit
 * OBJECT_PROPERTY_COLUMNS in one fixed order, and readObjectProperties reads those same aliases
 * back.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.util;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;
import com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypeChecker;
import com.quabevel.pro.platform.oracle.core.datatype.OracleLengthSemantic;
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.ExecuteAs;
import com.quabevel.pro.platform.oracle.core.model.property.OracleObjectProperties;

import java.math.BigDecimal;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Optional;

import static com.quabevel.pro.common.utils.CommonStringUtils.isBlank;

@SuppressWarnings("java:S1192")
public final class OracleMetadataReaderUtil {
    public static final String CODE_NA = "NA";
    public static final String CODE_N_A = "N/A";
    public static final String CODE_NONE = "NONE";
    private static final String STATUS_VALID = "VALID";
    private static final String STATUS_INVALID = "INVALID";

    private static final String ENABLED = "ENABLED";
    private static final String DISABLED = "DISABLED";

    /**
     * readObjectProperties names each of these columns by hand, so adding or renaming one here
     * requires the matching change there.
     */
    private static final List<String> OBJECT_PROPERTY_COLUMNS = List.of(
            "ORACLE_MAINTAINED",
            "GENERATED",
            "CREATED",
            "LAST_DDL_TIME",
            "EDITIONABLE",
            "EDITION_NAME",
            "DEFAULT_COLLATION",
            "SHARDED",
            "DUPLICATED");

    private static final String EXECUTE_AS_DEFINER = "DEFINER";
    private static final String EXECUTE_AS_INVOKER = "CURRENT_USER";

    private static final String CHAR_PRECISION_TYPE_CHAR_SHORT = "C";
    private static final String CHAR_PRECISION_TYPE_CHAR_LONG = "CHAR";
    private static final String CHAR_PRECISION_TYPE_BYTE_SHORT = "B";
    private static final String CHAR_PRECISION_TYPE_BYTE_LONG = "BYTE";

    private OracleMetadataReaderUtil() {
        // do nothing
    }

    public static Optional<Boolean> readOptionalOracleBoolean(ProviderResultRow row, String columnName) {
        return Optional.ofNullable(readOracleBoolean(row, columnName));
    }

    /**
     * The null default applies when the row has no such column, so optional columns read as null
     * instead of failing.
     */
    public static Boolean readOracleBoolean(ProviderResultRow row, String columnName) {
        return readOracleBoolean(row.readIfColumnPresentOrElse(columnName, null));
    }

    public static boolean readOracleBooleanOrElse(ProviderResultRow row, String columnName, boolean defaultValue) {
        var result = readOracleBoolean(row, columnName);
        return result == null ? defaultValue : result;
    }

    public static boolean readOracleBooleanOrThrow(ProviderResultRow row, String columnName) {
        var result = readOracleBoolean(row, columnName);
        if (result == null) {
            throw new QuabevelRuntimeException(Messages.getRequiredValueIsEmptyMessage(columnName));
        }
        return result;
    }

    /**
     * Examples: "Y" and "YES" give true, "ON" gives true, "N" and "OFF" give false, and blank or
     * "NONE" gives null. The check is case-sensitive, so "yes" gives false.
     */
    public static Boolean readOracleBoolean(String value) {
        if (isBlank(value) || CODE_NONE.equals(value)) {
            return null;
        }

        // anything starting with 'Y' or the 'ON' toggle counts as true
        return value.startsWith("Y") || "ON".equals(value);
    }

    /**
     * Unlike readOracleBoolean, this reads the column with getByName and casts it to String. Null,
     * blank or "NONE" gives an empty Optional, ENABLED maps to true and DISABLED to false, and any
     * other text throws with the column name in the message.
     */
    @SuppressWarnings("java:S1301")
    public static Optional<Boolean> readOracleEnabled(ProviderResultRow row, String columnName) {
        return Optional.ofNullable((String) row.getByName(columnName))
                .filter(value -> !isBlank(value) && !CODE_NONE.equals(value))
                .map(value -> {
                    return switch (value) {
                        case ENABLED -> true;
                        case DISABLED -> false;
                        default -> throw new QuabevelRuntimeException(
                                com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(value, columnName));
                    };
                });
    }

    /**
     * NA and N/A are treated like blank.
     */
    public static boolean isBlankOrNotAccessible(String value) {
        return isBlank(value) || CODE_NA.equals(value) || CODE_N_A.equals(value);
    }

    /**
     * The space before "+" is removed first; otherwise the second replace would turn " +" into
     * "T+". A value shaped "<date> <time> +02:00" becomes "<date>T<time>+02:00" for
     * ISO_OFFSET_DATE_TIME.
     */
    public static ZonedDateTime readOracleTimestampTz(String value) {
        if (isBlank(value)) {
            return null;
        }
        value = value
                .replace(" +", "+")
                .replace(" ", "T");

        return ZonedDateTime.parse(value, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }

    /**
     * Blank, NA and N/A give null; only VALID and INVALID are accepted, and anything else throws.
     */
    @SuppressWarnings("java:S1301")
    public static OracleObjectStatus readObjectStatus(String value) {
        if (isBlankOrNotAccessible(value)) {
            return null;
        }

        return switch (value) {
            case STATUS_VALID -> OracleObjectStatus.VALID;
            case STATUS_INVALID -> OracleObjectStatus.INVALID;
            default -> throw new QuabevelRuntimeException(Messages.getUnknownIdMessage(value, "Object status"));
        };
    }

    /**
     * longValue drops any fraction, so 12.7 becomes 12; a value too large for a long keeps only
     * its low-order 64 bits.
     */
    public static Long readBigDecimalAsLongOrNull(ProviderResultRow row, String columnName) {
        var value = (BigDecimal) row.getByName(columnName);

        return value == null
                ? null
                : value.longValue();
    }

    public static Integer readBigDecimalAsIntegerOrNull(ProviderResultRow row, String columnName) {
        var value = (BigDecimal) row.getByName(columnName);

        return value == null
                ? null
                : value.intValue();
    }

    /**
     * Same conversion as readBigDecimalAsIntegerOrNull, but a null value throws a required-value
     * error naming the column.
     */
    public static int readBigDecimalAsIntegerOrThrow(ProviderResultRow row, String columnName) {
        var result = readBigDecimalAsIntegerOrNull(row, columnName);
        if (result == null) {
            throw new QuabevelRuntimeException(Messages.getRequiredValueIsEmptyMessage(columnName));
        }
        return result;
    }

    /**
     * The first column continues the current line and each later one starts a new line, so a
     * prefix of "            , O." yields "            , O.ORACLE_MAINTAINED" and then "
     * , O.GENERATED" on the next line; no aliases are added.
     */
    public static void appendObjectPropertyColumns(ScriptBuilder sb, String prefix) {
        var first = true;
        for (var column : OBJECT_PROPERTY_COLUMNS) {
            if (first) {
                sb.append(prefix);
                first = false;
            } else {
                sb.nwLine(prefix);
            }

            sb.append(column);
        }
    }

    /**
     * Each column name fills the %1$s placeholders of formatString and is then aliased to its bare
     * name, so the outer query exposes the same names that readObjectProperties reads.
     */
    public static void appendObjectPropertyColumnsWithFormat(ScriptBuilder sb, String formatString) {
        var first = true;

        for (String column : OBJECT_PROPERTY_COLUMNS) {
            var columnLine = formatString.formatted(column);
            if (first) {
                sb.append(columnLine);
                first = false;
            } else {
                sb.nwLine(columnLine);
            }

            sb.as(column);
        }
    }

    /**
     * The boolean flags go through readOracleBoolean, so a missing or NONE value leaves the
     * property null; CREATED, LAST_DDL_TIME and DEFAULT_COLLATION are passed through as getByName
     * returns them.
     */
    public static void readObjectProperties(
            ProviderResultRow row,
            OracleObjectProperties.OracleObjectPropertiesBuilder builder,
            SqlQuoter quoter) {
        builder
                .isOracleMaintained(readOracleBoolean(row, "ORACLE_MAINTAINED"))
                .isGeneratedName(readOracleBoolean(row, "GENERATED"))
                .created(row.getByName("CREATED"))
                .lastDdlTime(row.getByName("LAST_DDL_TIME"))
                .isEditionable(readOracleBoolean(row, "EDITIONABLE"))
                .editionName(DbObjectNameUtil.readDbObjectName(row, "EDITION_NAME", quoter).orElse(null))
                .defaultCollation(row.getByName("DEFAULT_COLLATION"))
                .isSharded(readOracleBoolean(row, "SHARDED"))
                .isDuplicatedOnThisShard(readOracleBoolean(row, "DUPLICATED"));
    }

    /**
     * DEFINER maps to AS_DEFINER, CURRENT_USER maps to AS_INVOKER, and a blank value gives null;
     * uiColumnName is used only in the exception message for unknown values.
     */
    @SuppressWarnings("java:S1301")
    public static ExecuteAs readExecuteAs(ProviderResultRow row, String columnName, String uiColumnName) {
        var value = (String) row.getByName(columnName);

        if (isBlank(value)) {
            return null;
        }

        return switch (value) {
            case EXECUTE_AS_DEFINER -> ExecuteAs.AS_DEFINER;
            case EXECUTE_AS_INVOKER -> ExecuteAs.AS_INVOKER;
            default -> throw new QuabevelRuntimeException(
                    com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(value, uiColumnName));
        };
    }

    /**
     * Types without variable length semantics return null before the value is parsed, so a
     * semantics code on such a column is ignored.
     */
    public static OracleLengthSemantic readLengthSemantics(String dataTypeName, String value) {
        if (!OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER.isVariableLengthSemanticsDataType(dataTypeName)) {
            return null;
        }
        return readLengthSemantics(value);
    }

    @SuppressWarnings("java:S1301")
    public static OracleLengthSemantic readLengthSemantics(String value) {
        if (isBlank(value)) {
            return null;
        }

        return switch (value) {
            case CHAR_PRECISION_TYPE_CHAR_SHORT, CHAR_PRECISION_TYPE_CHAR_LONG -> OracleLengthSemantic.CHAR;
            case CHAR_PRECISION_TYPE_BYTE_SHORT, CHAR_PRECISION_TYPE_BYTE_LONG -> OracleLengthSemantic.BYTE;
            default -> throw new QuabevelRuntimeException(
                    com.quabevel.pro.common.Messages.getUnsupportedEnumMessage(value, "Length semantics"));
        };
    }
}
