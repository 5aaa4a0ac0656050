/*
 * Classifies type names by testing membership in fixed sets built once in the static initializer.
 * The sets come from the type descriptions, expanded with their aliases, and from the name
 * constants. A single shared instance serves all callers. Every query is a plain set lookup, and
 * the cast checks also require a non-null format.
 */
package com.quabevel.pro.greenplum.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;

import java.util.Set;

import javax.annotation.Nonnull;

import static com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeNames.ALIAS_BOOL;
import static com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeNames.NAME_BOOLEAN;
import static com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeNames.NAME_DATE;
import static com.quabevel.pro.greenplum.model.info.datatype.GreenplumDataTypeNames.NAME_MONEY;
import static com.quabevel.pro.platform.commonapi.datatype.DataTypeParser.getUpAndLowCasesSet;
import static com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils.expandWithAliases;
import static java.util.Objects.nonNull;

public final class GreenplumDataTypeChecker implements DataTypeChecker {

    /**
     * Holds no instance state, so every call reads the same static sets. This is the only
     * instance, because the constructor is private.
     */
    public final static GreenplumDataTypeChecker GREENPLUM_DATA_TYPE_CHECKER
            = new GreenplumDataTypeChecker();

    /**
     * Membership is exact equals, so any spelling the helper methods did not yield returns false.
     */
    private static final Set<String> TYPES_ENCLOSING;
    private static final Set<String> TYPES_NUMERIC;
    private static final Set<String> TYPES_BOOLEAN;
    private static final Set<String> TYPES_BIT;

    private static final Set<String> TYPES_DATE_CAST;
    private static final Set<String> TYPES_TIMESTAMP_CAST;
    private static final Set<String> TYPES_TIME_CAST;
    private static final Set<String> TYPES_STRING;
    private static final Set<String> TYPES_MONEY;

    static {
        // Covers the date and time, character, network, geometric, JSON, money and bytea types
        // listed here, plus their aliases.
        TYPES_ENCLOSING = getUpAndLowCasesSet(expandWithAliases(
                GreenplumDataTypes.DATE,
                GreenplumDataTypes.TIME, GreenplumDataTypes.TIMETZ,
                GreenplumDataTypes.TIMESTAMP, GreenplumDataTypes.TIMESTAMPTZ,
                GreenplumDataTypes.INTERVAL,
                GreenplumDataTypes.CHARACTER, GreenplumDataTypes.CHARACTER_VARYING,
                GreenplumDataTypes.CIDR, GreenplumDataTypes.INET,
                GreenplumDataTypes.MACADDR,
                GreenplumDataTypes.TEXT,
                GreenplumDataTypes.XML, GreenplumDataTypes.UUID,
                GreenplumDataTypes.TXID_SNAPSHOT,
                GreenplumDataTypes.POLYGON, GreenplumDataTypes.CIRCLE, GreenplumDataTypes.BOX,
                GreenplumDataTypes.POINT, GreenplumDataTypes.PATH, GreenplumDataTypes.LSEG, GreenplumDataTypes.LINE,
                GreenplumDataTypes.JSON,
                GreenplumDataTypes.MONEY,
                GreenplumDataTypes.BYTEA));

        // Built from the full numeric description list rather than named types, so adding a
        // numeric description changes this set.
        TYPES_NUMERIC = getUpAndLowCasesSet(expandWithAliases(GreenplumDataTypes.getNumericDataTypeDescriptions()));

        // Uses the two raw names without alias expansion, so only "boolean" and "bool" feed this
        // set.
        TYPES_BOOLEAN = getUpAndLowCasesSet(NAME_BOOLEAN, ALIAS_BOOL);

        TYPES_BIT = getUpAndLowCasesSet(expandWithAliases(GreenplumDataTypes.BIT, GreenplumDataTypes.BIT_VARYING));

        // Only the bare "date" name, with no alias expansion.
        TYPES_DATE_CAST = getUpAndLowCasesSet(NAME_DATE);
            TYPES_TIMESTAMP_CAST = getUpAndLowCasesSet(expandWithAliases(GreenplumDataTypes.TIMESTAMP,
                GreenplumDataTypes.TIMESTAMPTZ));
        TYPES_TIME_CAST = getUpAndLowCasesSet(expandWithAliases(GreenplumDataTypes.TIME,
                GreenplumDataTypes.TIMETZ));

        // Includes bit, bit varying and bytea as well as character types. A name such as "bit"
        // answers true to both isStringDataType and isBitDataType.
        TYPES_STRING = getUpAndLowCasesSet(expandWithAliases(GreenplumDataTypes.CHARACTER,
                GreenplumDataTypes.CHARACTER_VARYING,
                GreenplumDataTypes.TEXT,
                GreenplumDataTypes.BIT,
                GreenplumDataTypes.BIT_VARYING,
                GreenplumDataTypes.BYTEA));

        TYPES_MONEY = getUpAndLowCasesSet(NAME_MONEY);
    }

    private GreenplumDataTypeChecker() {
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

    public boolean isBitDataType(@Nonnull final String dataTypeName) {
        return TYPES_BIT.contains(dataTypeName);
    }

    /**
     * Needs both set membership and a non-null format. For example, ("date", null) gives false,
     * while ("date", any non-null format) gives true.
     */
    public boolean isDateCastDataType(final String originalType, final String dateFormat) {
        return TYPES_DATE_CAST.contains(originalType) && nonNull(dateFormat);
    }

    /**
     * Shares its set with isTimestampDataType. The only difference is the extra non-null format
     * check.
     */
    public boolean isTimestampCastDataType(final String originalType, final String dateFormat) {
        return TYPES_TIMESTAMP_CAST.contains(originalType) && nonNull(dateFormat);
    }

    public boolean isMoneyDataType(@Nonnull final String dataTypeName) {
        return TYPES_MONEY.contains(dataTypeName);
    }

    /**
     * Same set as the timestamp cast check, but it ignores any format.
     */
    public boolean isTimestampDataType(final String originalType) {
        return TYPES_TIMESTAMP_CAST.contains(originalType);
    }

    public boolean isTimeDataType(final String originalType) {
        return TYPES_TIME_CAST.contains(originalType);
    }
}
