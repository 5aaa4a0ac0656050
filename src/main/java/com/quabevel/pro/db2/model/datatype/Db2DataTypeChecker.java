/*
 * Answers whether a DB2 type name belongs to a category by looking it up in a fixed set. Each set
 * is built once when the class loads. Where expandWithAliases is called, the listed type
 * descriptions are first expanded with their aliases, and every set then goes through
 * getUpAndLowCasesSet. Each predicate is one exact Set.contains call. The converter in this
 * package calls the timestamp and DECFLOAT checks through the shared instance.
 */
package com.quabevel.pro.db2.model.datatype;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Singleton class for checking DB2 data types
 */
public final class Db2DataTypeChecker implements DataTypeChecker {

    /**
     * Created before the static sets below, which are still null while this line runs, so the
     * constructor must not read them.
     */
    public final static Db2DataTypeChecker DB2_DATA_TYPE_CHECKER = new Db2DataTypeChecker();

    /**
     * Date and time, character, graphic, binary, large-object and XML types, with aliases; numeric
     * types and BOOLEAN are not included.
     */
    private final static Set<String> TYPES_ENCLOSING_DATA = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            Db2DataTypes.DATE,
            Db2DataTypes.TIME,
            Db2DataTypes.TIMESTAMP,
            Db2DataTypes.VARCHAR,
            Db2DataTypes.CHAR,
            Db2DataTypes.NCHAR,
            Db2DataTypes.CLOB,
            Db2DataTypes.DBCLOB,
            Db2DataTypes.NCLOB,
            Db2DataTypes.NVARCHAR,
            Db2DataTypes.BINARY,
            Db2DataTypes.BLOB,
            Db2DataTypes.XML,
            Db2DataTypes.GRAPHIC,
            Db2DataTypes.VARGRAPHIC,
            Db2DataTypes.VARBINARY));

    private final static Set<String> TYPES_NUMERIC_DATA = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(Db2DataTypes.getNumericDataTypeDescriptions()));
    private static final Set<String> TYPES_BINARY = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            Db2DataTypes.BINARY,
            Db2DataTypes.BLOB,
            Db2DataTypes.VARBINARY));
    private static final Set<String> TYPES_DATE_CAST = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(Db2DataTypes.DATE));
    private static final Set<String> TYPES_TIMESTAMP_CAST = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(Db2DataTypes.TIMESTAMP));

    /**
     * Built from the single name without expandWithAliases, so only the forms getUpAndLowCasesSet
     * derives from BOOLEAN match; the DECFLOAT and TIMESTAMP sets below are built the same way.
     */
    private static final Set<String> TYPES_BOOLEAN = DataTypeParser.getUpAndLowCasesSet(Db2DataTypeNames.NAME_BOOLEAN);
    /**
     * Holds CHAR and VARCHAR plus the three binary types, so isStringDataType is true for BLOB but
     * false for CLOB, NCHAR or GRAPHIC.
     */
    private static final Set<String> TYPES_STRING = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            Db2DataTypes.CHAR,
            Db2DataTypes.VARCHAR,
            Db2DataTypes.BINARY,
            Db2DataTypes.BLOB,
            Db2DataTypes.VARBINARY));

    private static final Set<String> TYPES_DECFLOAT = DataTypeParser.getUpAndLowCasesSet(Db2DataTypeNames.NAME_DECFLOAT);
    private static final Set<String> TYPES_TIMESTAMP = DataTypeParser.getUpAndLowCasesSet(Db2DataTypeNames.NAME_TIMESTAMP);

    private Db2DataTypeChecker() {
        // Singleton
    }

    @Override
    public boolean isStringDataType(@Nonnull final String dataTypeName) {
        return TYPES_STRING.contains(dataTypeName);
    }

    public boolean isNumericDataType(@Nonnull final String dataTypeName) {
        return TYPES_NUMERIC_DATA.contains(dataTypeName);
    }

    public boolean isEnclosingDataType(@Nonnull final String dataTypeName) {
        return TYPES_ENCLOSING_DATA.contains(dataTypeName);
    }

    public boolean isBooleanDataType(@Nonnull final String dataTypeName) {
        return TYPES_BOOLEAN.contains(dataTypeName);
    }

    public boolean isBinaryCastDataType(@Nonnull final String dataTypeName) {
        return TYPES_BINARY.contains(dataTypeName);
    }

    /**
     * A null format makes this false even when the name is in the DATE set.
     */
    public boolean isDateCastDataType(@Nonnull final String dataTypeName, String dateFormat) {
        return TYPES_DATE_CAST.contains(dataTypeName) && Objects.nonNull(dateFormat);
    }

    /**
     * Unlike the one-argument overload, this uses the alias-expanded set and also needs a non-null
     * format.
     */
    public boolean isTimestampDataType(@Nonnull final String dataTypeName, String dateTimeFormat) {
        return TYPES_TIMESTAMP_CAST.contains(dataTypeName) && Objects.nonNull(dateTimeFormat);
    }

    public boolean isTimestampDataType(@Nonnull final String dataTypeName) {
        return TYPES_TIMESTAMP.contains(dataTypeName);
    }

    public boolean isDecfloatDataType(@Nonnull final String dataTypeName) {
        return TYPES_DECFLOAT.contains(dataTypeName);
    }
}
