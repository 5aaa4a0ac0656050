/*
 * Turns raw values from Teradata dictionary rows into typed values. It maps "Y"/blank flags to
 * Boolean, Integer or BigDecimal cells to Integer, and mixed line endings to "\n". It also maps
 * type codes to type names and numeric charset codes to enums. readDataType ties these together:
 * it trims the type code and resolves UDT codes by name. For other codes it maps the code to a
 * type name and, by type family, picks which length, digit and fraction columns go to the shared
 * converter. All helpers are static and stateless, and unknown codes throw
 * QuabevelRuntimeException.
 */
package com.quabevel.pro.platform.teradata.infrastructure.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypeChecker;
import com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypeConverter;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnCharset;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.property.TeradataColumnStorageFormat;

import java.math.BigDecimal;

public final class TeradataMetadataReaderUtil {
    /**
     * Only an exact, case-sensitive "Y" after trimming counts as true, so "y" or "N" both read as
     * false.
     */
    private static final String FLAG_YES = "Y";

    /**
     * Divisor that turns a byte length into a character count for charsets that store two bytes
     * per character.
     */
    private static final Long BYTE_LENGTH_TWO_BYTE_CHARACTER = 2L;

    private TeradataMetadataReaderUtil() {
    }

    /**
     * Null or blank input gives null rather than false, so callers can tell a missing flag from a
     * "no"; for example " Y " trims to "Y" and gives true.
     */
    public static Boolean readTeradataBoolean(String source) {
        source = CommonStringUtils.trimIfNotNull(source);
        if ( CommonStringUtils.isBlank(source) ) {
            return null;
        }

        return FLAG_YES.equals(source);
    }

    /**
     * A column absent from the row reads as null and so yields null, the same as a blank value.
     */
    public static Boolean readTeradataBoolean(ProviderResultSet.ProviderResultRow row, String name) {
        return readTeradataBoolean(row.readIfColumnPresentOrElse(name, null));
    }

    /**
     * An absent column, a null cell and a blank cell all collapse to null in readTeradataBoolean,
     * and each of them throws here.
     */
    public static boolean readTeradataBooleanOrThrow(ProviderResultSet.ProviderResultRow row, String name) {
        Boolean value = readTeradataBoolean(row, name);
        if ( value == null ) {
            throw new QuabevelRuntimeException(Messages.getRequiredValueIsEmptyMessage(name));
        }

        return value;
    }

    public static Integer readBigDecimalOrIntegerOrThrow(ProviderResultSet.ProviderResultRow row, String invocationName) {
        Integer result = readBigDecimalOrInteger(row, invocationName);
        if ( result == null ) {
            throw new QuabevelRuntimeException(Messages.getRequiredValueIsEmptyMessage(invocationName));
        }

        return result;
    }

    /**
     * The cell must be an Integer or a BigDecimal, since any other non-null type fails the cast.
     * intValueExact throws ArithmeticException on a fractional part or on int overflow, so 12.0
     * gives 12 but 12.5 throws.
     */
    public static Integer readBigDecimalOrInteger(ProviderResultSet.ProviderResultRow row, String invocationName) {
        Object result = row.getByName(invocationName);
        if ( result == null ) {
            return null;
        }

        return result instanceof Integer intValue ? intValue : ((BigDecimal) result).intValueExact();
    }

    /**
     * Converts CRLF before lone CR. In the other order "\r\n" would become "\n\n" and add a blank
     * line. Trimming comes last so edge line breaks are also dropped.
     */
    public static String normalizeDefinition(String definition) {
        if ( definition == null ) {
            return null;
        }

        definition = definition.replace("\r\n", "\n");
        definition = definition.replace("\r", "\n");

        return CommonStringUtils.trimIfNotNull(definition);
    }

    /**
     * Returns null when the type code is blank, or when a UDT's name column is not given or is
     * blank. Otherwise it returns whatever the converter builds from the type name plus the
     * length, precision or scale that the type family needs.
     */
    public static BaseDataType readDataType(ProviderResultSet.ProviderResultRow row, String typeCodeColumnName, String columnLengthColumnName,
                                            String decimalTotalDigitsColumnName, String decimalFractionalDigitsColumnName,
                                            String charTypeColumnName, String udtNameColumnName)
    {
        String typeCode = CommonStringUtils.trimIfNotNull((String)row.getByName(typeCodeColumnName));
        if ( CommonStringUtils.isBlank(typeCode) ) {
            return null;
        }

        // UDT codes have no entry in toTeradataTypeName, so they must be handled before it or they
        // would throw. A null udtNameColumnName means the caller's row carries no name, so the
        // type stays unknown.
        if ( isUdtTypeCode(typeCode) ) {
            if ( udtNameColumnName == null ) {
                return null;
            }

            String udtName = CommonStringUtils.trimIfNotNull((String)row.readIfColumnPresentOrElse(udtNameColumnName, null));
            return CommonStringUtils.isBlank(udtName) ? null : new BaseDataType(udtName);
        }

        // Unknown codes throw here, so an unlisted code aborts reading the whole row.
        String typeName = toTeradataTypeName(typeCode);

        if ( "DECIMAL".equals(typeName) || "NUMBER".equals(typeName) ) {
            // Total digits become the precision and fractional digits the scale, for example
            // DECIMAL(18,2).
            return TeradataDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName,
                                                            toPrecision((Integer)row.getByName(decimalTotalDigitsColumnName)),
                                                            (Integer)row.getByName(decimalFractionalDigitsColumnName));
        }
        else if ( TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isIntervalDataType(typeName) ) {
            // Intervals keep their leading-field precision in the total-digits column. The
            // fractional column is passed only when hasFractionalSeconds accepts the name, so
            // INTERVAL SECOND gets both values while INTERVAL YEAR gets only precision.
            return TeradataDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName,
                                                            toPrecision((Integer)row.getByName(decimalTotalDigitsColumnName)),
                                                            hasFractionalSeconds(typeName) ? (Integer)row.getByName(decimalFractionalDigitsColumnName) : null);
        }
        else if ( TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isTimeDataType(typeName)
                  || TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isTimestampDataType(typeName)
                  || TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isPeriodDataType(typeName))
        {
            // Time, timestamp and period types take only the fractional-seconds precision, with no
            // length.
            return TeradataDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, null, (Integer)row.getByName(decimalFractionalDigitsColumnName));
        }

        // Every other type is sized by its byte length from the length column.
        Integer byteLength = (Integer)row.getByName(columnLengthColumnName);

        // Character types convert the byte length into a declared character count using the
        // column's charset. For example, VARCHAR with 200 bytes in UNICODE becomes 100, while
        // LATIN stays 200. Non-character types pass the byte length through as precision.
        return isCharacterSetBearingType(typeName)
               ? TeradataDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName,
                                                          toDeclaredCharacterLength(byteLength, readCharacterSet(row, charTypeColumnName)),
                                                          null)
               : TeradataDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, toPrecision(byteLength), null);
    }

    /**
     * VARCHAR is named explicitly next to the checker's CHAR and CLOB tests.
     */
    private static boolean isCharacterSetBearingType(String typeName) {
        return TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isCharDataType(typeName)
               || TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isClobDataType(typeName)
               || "VARCHAR".equals(typeName)
                ;
    }

    private static boolean hasFractionalSeconds(String intervalTypeName) {
        return TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER.isIntervalToSecondDataType(intervalTypeName) || "INTERVAL SECOND".equals(intervalTypeName);
    }

    /**
     * UNICODE and GRAPHIC halve the length with integer division, so 201 bytes gives 100. Any
     * other charset, or null, keeps the byte length.
     */
    private static Long toDeclaredCharacterLength(Integer byteLength, TeradataColumnCharset charType) {
        if ( byteLength == null ) {
            return null;
        }

        boolean twoBytePerCharacter = charType == TeradataColumnCharset.UNICODE || charType == TeradataColumnCharset.GRAPHIC;

        return twoBytePerCharacter
               ? (byteLength / BYTE_LENGTH_TWO_BYTE_CHARACTER)
               : byteLength.longValue();
    }

    /**
     * Returns null when no charset column is named or the row lacks it. Otherwise the code goes
     * through toTeradataCharacterSet, which throws on codes above 5.
     */
    private static TeradataColumnCharset readCharacterSet(ProviderResultSet.ProviderResultRow row, String charTypeColumnName) {
        if ( charTypeColumnName != null && row.hasColumn(charTypeColumnName) ) {
            Integer charType = readBigDecimalOrInteger(row, charTypeColumnName);

            return toTeradataCharacterSet(charType);
        }

        return null;
    }

    private static Long toPrecision(Integer source) {
        return source == null ? null : source.longValue();
    }

    /**
     * Matching is case-insensitive after trimming. Blank gives null and any unlisted format
     * throws.
     */
    public static TeradataColumnStorageFormat toTeradataStorageFormat(String code) {
        code = CommonStringUtils.trimIfNotNull(code);
        if ( CommonStringUtils.isBlank(code) ) {
            return null;
        }

        return switch ( code.toUpperCase() ) {
            case "TEXT" -> TeradataColumnStorageFormat.TEXT;
            case "BSON" -> TeradataColumnStorageFormat.BSON;
            case "UBJSON" -> TeradataColumnStorageFormat.UBJSON;
            case "AVRO" -> TeradataColumnStorageFormat.AVRO;
            case "CSV" -> TeradataColumnStorageFormat.CSV;
            default -> throw new QuabevelRuntimeException(com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(code, "Teradata storage format"));
        };
    }

    public static TeradataColumnCharset toTeradataCharacterSet(Integer charType) {
        if ( charType == null ) {
            return null;
        }

        return switch ( charType ) {
            // Code 0 maps to null, the same as a missing value, so callers then keep byte lengths
            // unchanged.
            case 0 -> null;
            case 1 -> TeradataColumnCharset.LATIN;
            case 2 -> TeradataColumnCharset.UNICODE;
            case 3 -> TeradataColumnCharset.KANJISJIS;
            case 4 -> TeradataColumnCharset.GRAPHIC;
            case 5 -> TeradataColumnCharset.KANJI1;
            default -> throw new QuabevelRuntimeException(com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(String.valueOf(charType), "Teradata character set"));
        };
    }

    /**
     * Matching is exact and case-sensitive with no trimming, so callers must trim first, as
     * readDataType does. A null code throws NullPointerException from the String switch, and an
     * unlisted code throws QuabevelRuntimeException.
     */
    public static String toTeradataTypeName(String typeCode) {
        return switch ( typeCode ) {
            case "I1" -> "BYTEINT";
            case "I2" -> "SMALLINT";
            case "I" -> "INTEGER";
            case "I8" -> "BIGINT";

            case "D" -> "DECIMAL";
            case "N" -> "NUMBER";
            case "F" -> "FLOAT";

            case "CF" -> "CHAR";
            case "CV" -> "VARCHAR";
            case "CO" -> "CLOB";

            case "BF" -> "BYTE";
            case "BV" -> "VARBYTE";
            case "BO" -> "BLOB";

            case "DA" -> "DATE";

            case "AT" -> "TIME";
            case "TZ" -> "TIME WITH TIME ZONE";

            case "TS" -> "TIMESTAMP";
            case "SZ" -> "TIMESTAMP WITH TIME ZONE";

            case "YR" -> "INTERVAL YEAR";
            case "YM" -> "INTERVAL YEAR TO MONTH";

            case "MO" -> "INTERVAL MONTH";

            case "DY" -> "INTERVAL DAY";
            case "DH" -> "INTERVAL DAY TO HOUR";
            case "DM" -> "INTERVAL DAY TO MINUTE";
            case "DS" -> "INTERVAL DAY TO SECOND";

            case "HR" -> "INTERVAL HOUR";
            case "HM" -> "INTERVAL HOUR TO MINUTE";
            case "HS" -> "INTERVAL HOUR TO SECOND";

            case "MI" -> "INTERVAL MINUTE";
            case "MS" -> "INTERVAL MINUTE TO SECOND";

            case "SC" -> "INTERVAL SECOND";

            // Periods

            case "PD" -> "PERIOD(DATE)";
            case "PT" -> "PERIOD(TIME)";
            case "PZ" -> "PERIOD(TIME WITH TIME ZONE)";
            case "PS" -> "PERIOD(TIMESTAMP)";
            case "PM" -> "PERIOD(TIMESTAMP WITH TIME ZONE)";

            // Other

            case "JN" -> "JSON";
            case "XM" -> "XML";
            case "DT" -> "DATASET";
            case "GE" -> "ST_GEOMETRY";

            default -> throw new QuabevelRuntimeException(com.quabevel.pro.common.Messages.getUnknownEnumIdMessage(typeCode, "Teradata column type"));
        };
    }

    /**
     * These codes are checked before toTeradataTypeName, which has no case for them.
     */
    private static boolean isUdtTypeCode(String typeCode) {
        return "A1".equals(typeCode) || "AN".equals(typeCode) || "UT".equals(typeCode);
    }
}
