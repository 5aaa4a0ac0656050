/*
 * Answers whether a PostgreSQL type name belongs to a group (string, numeric, decimal, boolean,
 * bit, money, binary, date, time, timestamp, timestamp with time zone, or quoted literal) by an
 * exact lookup in sets built once at class load. Each set comes from type descriptions in
 * PostgresDataTypes, widened with their aliases and passed through getUpAndLowCasesSet. Callers
 * reach it through one shared instance, and the derived checks only combine or delegate to the
 * plain lookups.
 */
package com.quabevel.pro.platform.postgres.core.datatype;

import static com.quabevel.pro.platform.commonapi.datatype.DataTypeParser.getUpAndLowCasesSet;
import static com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils.expandWithAliases;
import static com.quabevel.pro.platform.postgres.core.datatype.PostgresDataTypes.*;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;

import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Membership checks on PostgreSQL type names (each name and alias, in upper and lower case).
 */
public final class PostgresDataTypeChecker implements DataTypeChecker {

    /**
     * Created before the sets below are assigned during class initialization, so the constructor
     * must not read them; the methods read the sets only when called, after initialization has
     * finished.
     */
    public static final PostgresDataTypeChecker POSTGRES_DATA_TYPE_CHECKER = new PostgresDataTypeChecker();

    /**
     * Lookups are exact Set.contains calls, so a mixed-case name matches only if the set holds
     * that very spelling.
     */
    private static final Set<String> TYPES_STRING = getUpAndLowCasesSet(expandWithAliases(CHARACTER, VARCHAR, TEXT));
    private static final Set<String> TYPES_NUMERIC = getUpAndLowCasesSet(expandWithAliases(getNumericDataTypeDescriptions()));
    private static final Set<String> TYPES_DECIMAL = getUpAndLowCasesSet(expandWithAliases(NUMERIC));
    private static final Set<String> TYPES_BOOLEAN = getUpAndLowCasesSet(expandWithAliases(BOOLEAN));
    private static final Set<String> TYPES_BIT = getUpAndLowCasesSet(expandWithAliases(BIT, BIT_VARYING));
    private static final Set<String> TYPES_MONEY = getUpAndLowCasesSet(expandWithAliases(MONEY));
    private static final Set<String> TYPES_BINARY = getUpAndLowCasesSet(expandWithAliases(BYTEA));
    private static final Set<String> TYPES_DATE = getUpAndLowCasesSet(expandWithAliases(DATE));
    private static final Set<String> TYPES_TIME = getUpAndLowCasesSet(expandWithAliases(TIME));
    private static final Set<String> TYPES_TIMESTAMP = getUpAndLowCasesSet(expandWithAliases(TIMESTAMP));
    private static final Set<String> TYPES_TIMESTAMPTZ = getUpAndLowCasesSet(expandWithAliases(TIMESTAMPTZ));
    /**
     * Literals of every type but the numeric, boolean and bit ones are written inside quotes.
     */
    private static final Set<String> TYPES_ENCLOSING = getUpAndLowCasesSet(expandWithAliases(
        PRIMITIVE_DATA_TYPES.stream()
            .filter(t -> !getNumericDataTypeDescriptions().contains(t))
            .filter(t -> !List.<DataTypeDescription>of(BOOLEAN, BIT, BIT_VARYING).contains(t))
            .toList()));

    /**
     * Private, so the shared instance is the only one.
     */
    private PostgresDataTypeChecker() {
    }

    @Override
    public boolean isStringDataType(@Nonnull String dataTypeName) {
        return TYPES_STRING.contains(dataTypeName);
    }

    /**
     * TYPES_ENCLOSING keeps every primitive type that is neither a numeric description nor
     * BOOLEAN, BIT or BIT_VARYING; a bit type name, for example, gives false here and is written
     * as a bit string instead.
     */
    public boolean isEnclosingDataType(@Nonnull String dataTypeName) {
        return TYPES_ENCLOSING.contains(dataTypeName);
    }

    public boolean isNumericDataType(@Nonnull String dataTypeName) {
        return TYPES_NUMERIC.contains(dataTypeName);
    }

    public boolean isDecimalDataType(@Nonnull String dataTypeName) {
        return TYPES_DECIMAL.contains(dataTypeName);
    }

    public boolean isBooleanDataType(@Nonnull String dataTypeName) {
        return TYPES_BOOLEAN.contains(dataTypeName);
    }

    public boolean isBitDataType(@Nonnull String dataTypeName) {
        return TYPES_BIT.contains(dataTypeName);
    }

    /**
     * Bit values are written as bit strings, B'101'::bit(3).
     */
    public boolean isBitCastDataType(@Nonnull String dataTypeName) {
        // Delegates to the bit lookup, so it gives the same answer as isBitDataType for every
        // name.
        return isBitDataType(dataTypeName);
    }

    /**
     * Money values are written as CAST('5' AS money).
     */
    public boolean isExplicitCastDataType(@Nonnull String dataTypeName) {
        // Gives the same answer as isMoneyDataType, so money is the only group written with an
        // explicit cast.
        return isMoneyDataType(dataTypeName);
    }

    public boolean isMoneyDataType(@Nonnull String dataTypeName) {
        return TYPES_MONEY.contains(dataTypeName);
    }

    public boolean isBinaryDataType(@Nonnull String dataTypeName) {
        return TYPES_BINARY.contains(dataTypeName);
    }

    public boolean isDateDataType(@Nonnull String dataTypeName) {
        return TYPES_DATE.contains(dataTypeName);
    }

    public boolean isTimeDataType(@Nonnull String dataTypeName) {
        return TYPES_TIME.contains(dataTypeName);
    }

    public boolean isTimestampDataType(@Nonnull String dataTypeName) {
        return TYPES_TIMESTAMP.contains(dataTypeName);
    }

    public boolean isTimestampTzDataType(@Nonnull String dataTypeName) {
        return TYPES_TIMESTAMPTZ.contains(dataTypeName);
    }

    public boolean isAnyTimestampDataType(@Nonnull String dataTypeName) {
        // True when either timestamp set holds the name; for example, a name found only in
        // TYPES_TIMESTAMPTZ still gives true.
        return isTimestampDataType(dataTypeName) || isTimestampTzDataType(dataTypeName);
    }
}
