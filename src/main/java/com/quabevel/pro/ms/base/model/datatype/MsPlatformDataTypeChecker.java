/*
 * Classifies Microsoft platform data type names into categories such as string, enclosing,
 * numeric, boolean, binary, date and timestamp, each by membership in a static set. Callers share
 * one instance through the public constant, since the constructor is private. Each check is an
 * exact Set lookup on the given name. The date and timestamp checks also need a non-null format. A
 * name can belong to several categories, so callers that branch on these checks decide the order
 * in which they are tried.
 */
package com.quabevel.pro.ms.base.model.datatype;

import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypes;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;

@SuppressWarnings("OverlyCoupledClass")
public final class MsPlatformDataTypeChecker implements DataTypeChecker {
    /**
     * The instance is created before the sets below are initialized. That causes no problem,
     * because the constructor reads none of them and the checks only run after class
     * initialization has finished.
     */
    public static final MsPlatformDataTypeChecker MS_PLATFORM_DATA_TYPE_CHECKER = new MsPlatformDataTypeChecker();

    /**
     * The date/time, character, uniqueidentifier and xml types, plus their aliases. A name such as
     * date or varchar is therefore both enclosing and, through the sets below, a date or string
     * type.
     */
    private static final Set<String> TYPES_ENCLOSING = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            MsPlatformDataTypes.DATE,
            MsPlatformDataTypes.DATETIME2,
            MsPlatformDataTypes.DATETIME,
            MsPlatformDataTypes.DATETIMEOFFSET,
            MsPlatformDataTypes.SMALLDATETIME,
            MsPlatformDataTypes.TIME,
            MsPlatformDataTypes.TIMESTAMP,
            MsPlatformDataTypes.CHAR,
            MsPlatformDataTypes.VARCHAR,
            MsPlatformDataTypes.TEXT,
            MsPlatformDataTypes.NCHAR,
            MsPlatformDataTypes.NVARCHAR,
            MsPlatformDataTypes.NTEXT,
            MsPlatformDataTypes.UNIQUEIDENTIFIER,
            MsPlatformDataTypes.XML));

    /**
     * Built from the numeric descriptions plus their aliases, so aliases count as numeric without
     * being listed here.
     */
    private static final Set<String> TYPES_NUMERIC_DATA = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(MsPlatformDataTypes.getNumericDataTypeDescriptions()));

    private static final Set<String> TYPES_EXPLICIT = DataTypeParser.getUpAndLowCasesSet("sql_variant");

    /**
     * Listed as literals without alias expansion, unlike the sets above. These three names also
     * appear in TYPES_STRING, so isStringDataType and isBinaryDataType are both true for binary.
     */
    private static final Set<String> TYPES_BINARY = DataTypeParser.getUpAndLowCasesSet("image", "binary", "varbinary");

    private static final Set<String> TYPES_DATE = DataTypeParser.getUpAndLowCasesSet("date");

    private static final Set<String> TYPES_TIMESTAMP_CAST = DataTypeParser.getUpAndLowCasesSet(
            "datetime2", "datetime", "datetimeoffset", "smalldatetime", "timestamp", "time");

    private static final Set<String> TYPES_BIT = DataTypeParser.getUpAndLowCasesSet("bit");

    /**
     * Holds the character types and also hierarchyid and the binary types. A name that passes
     * isHierarchyIdDataType or isBinaryDataType can therefore also pass this check.
     */
    private static final Set<String> TYPES_STRING = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            MsPlatformDataTypes.CHAR,
            MsPlatformDataTypes.VARCHAR,
            MsPlatformDataTypes.TEXT,
            MsPlatformDataTypes.NCHAR,
            MsPlatformDataTypes.NVARCHAR,
            MsPlatformDataTypes.NTEXT,
            MsPlatformDataTypes.HIERARCHYID,
            MsPlatformDataTypes.BINARY,
            MsPlatformDataTypes.VARBINARY,
            MsPlatformDataTypes.IMAGE));

    private static final Set<String> TYPES_HIERARCHYID = DataTypeParser.getUpAndLowCasesSet("hierarchyid");

    private MsPlatformDataTypeChecker() {
    }

    @Override
    public boolean isStringDataType(@Nonnull String dataTypeName) {
        return TYPES_STRING.contains(dataTypeName);
    }

    public boolean isEnclosingDataType(@Nonnull String dataTypeName) {
        return TYPES_ENCLOSING.contains(dataTypeName);
    }

    public boolean isNumericDataType(@Nonnull String dataTypeName) {
        return TYPES_NUMERIC_DATA.contains(dataTypeName);
    }

    public boolean isBooleanDataType(@Nonnull String dataTypeName) {
        return TYPES_BIT.contains(dataTypeName);
    }

    public boolean isExplicitCastDataType(@Nonnull String dataTypeName) {
        return TYPES_EXPLICIT.contains(dataTypeName);
    }

    /**
     * The format is part of the test: isDateDataType("date", null) is false even though the name
     * matches.
     */
    public boolean isDateDataType(@Nonnull String dataTypeName, String dateFormat) {
        return TYPES_DATE.contains(dataTypeName) && Objects.nonNull(dateFormat);
    }

    /**
     * Includes time as well as the datetime types. Like the date check, it returns false when
     * dateTimeFormat is null.
     */
    public boolean isTimestampDataType(@Nonnull String dataTypeName, String dateTimeFormat) {
        return TYPES_TIMESTAMP_CAST.contains(dataTypeName) && Objects.nonNull(dateTimeFormat);
    }

    public boolean isBinaryDataType(@Nonnull String dataTypeName) {
        return TYPES_BINARY.contains(dataTypeName);
    }

    public boolean isHierarchyIdDataType(@Nonnull String dataTypeName) {
        return TYPES_HIERARCHYID.contains(dataTypeName);
    }
}
