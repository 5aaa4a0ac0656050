/*
 * Classifies Teradata type names by exact lookup in precomputed string sets, one set per category.
 * Each set is built once when the class loads: the TeradataDataTypes constants for a category go
 * through DataTypeUtils.expandWithAliases, and that result goes through
 * DataTypeParser.getUpAndLowCasesSet. Every is* method makes one contains call on one set, so the
 * answer depends only on which spellings those two helpers put in the set. The sets overlap, so
 * one name can pass several checks at different levels of detail, and the shared constant is the
 * only instance.
 */
package com.quabevel.pro.platform.teradata.core.datatype;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Set;

import javax.annotation.Nonnull;

public final class TeradataDataTypeChecker implements DataTypeChecker {
	/**
	 * This instance is created before the sets below are assigned. That causes no problem, because
	 * the constructor reads none of them and the methods read them only when called, after class
	 * initialization has finished.
	 */
	public static final TeradataDataTypeChecker TERADATA_DATA_TYPE_CHECKER = new TeradataDataTypeChecker();
    /**
     * Integer, decimal and floating types are grouped together, so isNumericDataType does not
     * distinguish exact from approximate numbers.
     */
    private static final Set<String> TYPES_NUMERIC = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            TeradataDataTypes.BYTEINT, TeradataDataTypes.SMALLINT, TeradataDataTypes.INTEGER,
            TeradataDataTypes.BIGINT, TeradataDataTypes.DECIMAL, TeradataDataTypes.NUMBER, TeradataDataTypes.FLOAT
    ));

    /**
     * Holds the character types up to CLOB. JSON and XML are not in this set, even though they
     * share CLOB chunking below.
     */
    private static final Set<String> TYPES_STRINGS = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            TeradataDataTypes.CHAR, TeradataDataTypes.VARCHAR, TeradataDataTypes.LONGVARCHAR, TeradataDataTypes.CLOB
    ));

    /**
     * Single-type sets let callers pick one member out of a broader category, for example CHAR or
     * CLOB out of the string set.
     */
    private static final Set<String> TYPES_CHAR = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.CHAR));
    private static final Set<String> TYPES_CLOB = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.CLOB));
    private static final Set<String> TYPES_BYTE = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.BYTE));
    private static final Set<String> TYPES_LONGVARCHAR = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.LONGVARCHAR));
    private static final Set<String> TYPES_LONGVARBYTE = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.LONGVARBYTE));

    /**
     * All thirteen interval forms, both single-field and ranged.
     */
    private static final Set<String> TYPES_INTERVAL = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            TeradataDataTypes.INTERVAL_YEAR,
            TeradataDataTypes.INTERVAL_YEAR_TO_MONTH,
            TeradataDataTypes.INTERVAL_MONTH,
            TeradataDataTypes.INTERVAL_DAY,
            TeradataDataTypes.INTERVAL_DAY_TO_HOUR,
            TeradataDataTypes.INTERVAL_DAY_TO_MINUTE,
            TeradataDataTypes.INTERVAL_DAY_TO_SECOND,
            TeradataDataTypes.INTERVAL_HOUR,
            TeradataDataTypes.INTERVAL_HOUR_TO_MINUTE,
            TeradataDataTypes.INTERVAL_HOUR_TO_SECOND,
            TeradataDataTypes.INTERVAL_MINUTE,
            TeradataDataTypes.INTERVAL_MINUTE_TO_SECOND,
            TeradataDataTypes.INTERVAL_SECOND
            ));
    /**
     * The seven two-field forms, the ones containing TO; every constant listed here is also listed
     * in TYPES_INTERVAL.
     */
    private static final Set<String> TYPES_INTERVAL_RANGE = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            TeradataDataTypes.INTERVAL_YEAR_TO_MONTH,
            TeradataDataTypes.INTERVAL_DAY_TO_HOUR,
            TeradataDataTypes.INTERVAL_DAY_TO_MINUTE,
            TeradataDataTypes.INTERVAL_DAY_TO_SECOND,
            TeradataDataTypes.INTERVAL_HOUR_TO_MINUTE,
            TeradataDataTypes.INTERVAL_HOUR_TO_SECOND,
            TeradataDataTypes.INTERVAL_MINUTE_TO_SECOND
    ));
    /**
     * Ranged intervals that end in SECOND. INTERVAL DAY TO SECOND passes all three interval
     * checks, INTERVAL DAY TO MINUTE passes two, and INTERVAL SECOND passes only
     * isIntervalDataType.
     */
    private static final Set<String> TYPES_INTERVAL_TO_SECOND = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            TeradataDataTypes.INTERVAL_DAY_TO_SECOND,
            TeradataDataTypes.INTERVAL_HOUR_TO_SECOND,
            TeradataDataTypes.INTERVAL_MINUTE_TO_SECOND
    ));

    /**
     * Fixed, varying, long and large-object byte types; TYPES_BYTE and TYPES_LONGVARBYTE each pick
     * out one of these.
     */
    private static final Set<String> TYPES_BINARY = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            TeradataDataTypes.BYTE, TeradataDataTypes.VARBYTE, TeradataDataTypes.LONGVARBYTE, TeradataDataTypes.BLOB)
    );

    private static final Set<String> TYPES_DATE = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.DATE));
    /**
     * Includes the time-zone variant, so isTimeDataType is true for both the TIME and the TIME
     * WITH TIME ZONE constants; isTimeWithTimeZoneDataType tells them apart.
     */
    private static final Set<String> TYPES_TIME = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.TIME, TeradataDataTypes.TIME_WITH_TIME_ZONE));
    /**
     * Likewise covers both TIMESTAMP forms; TYPES_TIMESTAMP_WITH_TIME_ZONE narrows it.
     */
    private static final Set<String> TYPES_TIMESTAMP = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.TIMESTAMP, TeradataDataTypes.TIMESTAMP_WITH_TIME_ZONE));

    private static final Set<String> TYPES_TIME_WITH_TIME_ZONE = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.TIME_WITH_TIME_ZONE));
    private static final Set<String> TYPES_TIMESTAMP_WITH_TIME_ZONE = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.TIMESTAMP_WITH_TIME_ZONE));

    /**
     * All five period forms; the sets below each select part of it by base type or by time zone.
     */
    private static final Set<String> TYPES_PERIOD = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            TeradataDataTypes.PERIOD_DATE,
            TeradataDataTypes.PERIOD_TIME,
            TeradataDataTypes.PERIOD_TIME_WITH_TIME_ZONE,
            TeradataDataTypes.PERIOD_TIMESTAMP,
            TeradataDataTypes.PERIOD_TIMESTAMP_WITH_TIME_ZONE
            ));
    private static final Set<String> TYPES_PERIOD_DATE = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.PERIOD_DATE));
    /**
     * Both timestamp periods, with and without time zone.
     */
    private static final Set<String> TYPES_PERIOD_TIMESTAMP = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.PERIOD_TIMESTAMP, TeradataDataTypes.PERIOD_TIMESTAMP_WITH_TIME_ZONE));
    /**
     * Time-zone periods of both TIME and TIMESTAMP, which cuts across TYPES_PERIOD_TIMESTAMP.
     */
    private static final Set<String> TYPES_PERIOD_WITH_TIME_ZONE = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.PERIOD_TIME_WITH_TIME_ZONE, TeradataDataTypes.PERIOD_TIMESTAMP_WITH_TIME_ZONE));
    /**
     * Every period form except PERIOD_DATE, meaning the periods built on TIME or TIMESTAMP.
     */
    private static final Set<String> TYPES_TIMED_PERIOD = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            TeradataDataTypes.PERIOD_TIME,
            TeradataDataTypes.PERIOD_TIME_WITH_TIME_ZONE,
            TeradataDataTypes.PERIOD_TIMESTAMP,
            TeradataDataTypes.PERIOD_TIMESTAMP_WITH_TIME_ZONE
    ));

    private static final Set<String> TYPES_JSON = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.JSON));
    private static final Set<String> TYPES_XML = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.XML));

    /**
     * Plain DATASET is kept apart from the storage-format forms, so callers can check whether a
     * format was given.
     */
    private static final Set<String> TYPES_DATASET_WITHOUT_STORAGE_FORMAT = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.DATASET));
    /**
     * Both storage-format forms; TYPES_DATASET_AVRO selects the AVRO one.
     */
    private static final Set<String> TYPES_DATASET_WITH_STORAGE_FORMAT = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.DATASET_AVRO, TeradataDataTypes.DATASET_CSV));
    private static final Set<String> TYPES_DATASET_AVRO = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.DATASET_AVRO));

    /**
     * A mixed set of DATE, TIME, TIMESTAMP and MBR. The with-time-zone constants are not listed
     * here, unlike in TYPES_TIME and TYPES_TIMESTAMP.
     */
    private static final Set<String> TYPES_ENCLOSING = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            TeradataDataTypes.DATE, TeradataDataTypes.TIME, TeradataDataTypes.TIMESTAMP, TeradataDataTypes.MBR
            ));

    /**
     * Types that share CLOB chunking: CLOB itself plus JSON, XML and ST_GEOMETRY. Only BLOB is
     * chunked as binary.
     */
    private static final Set<String> TYPES_CHUNKED_AS_CLOB = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(
            TeradataDataTypes.CLOB, TeradataDataTypes.JSON, TeradataDataTypes.XML, TeradataDataTypes.ST_GEOMETRY)
    );
    private static final Set<String> TYPES_CHUNKED_AS_BLOB = DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TeradataDataTypes.BLOB));

    /**
     * Private so that TERADATA_DATA_TYPE_CHECKER stays the only instance. It must not read the
     * static sets, which are still unassigned when it runs.
     */
    private TeradataDataTypeChecker() {
    }

	/**
	 * No trimming or case folding happens here, so the result rests entirely on the exact
	 * spellings stored in the set.
	 */
	@Override
	public boolean isStringDataType(@Nonnull String dataTypeName) {
		return TYPES_STRINGS.contains(dataTypeName);
	}

	public boolean isNumericDataType(@Nonnull String dataTypeName) {
        return TYPES_NUMERIC.contains(dataTypeName);
    }

	/**
	 * Returns false for every name, since this checker has no boolean set.
	 */
	public boolean isBooleanDataType(@Nonnull String dataTypeName) {
        return false;
    }

	public boolean isBinaryDataType(@Nonnull String dataTypeName) {
        return TYPES_BINARY.contains(dataTypeName);
    }

    public boolean isClobDataType(@Nonnull String dataTypeName) {
        return TYPES_CLOB.contains(dataTypeName);
    }

    /**
     * True only for CHAR entries, while isStringDataType also accepts VARCHAR, LONGVARCHAR and
     * CLOB.
     */
    public boolean isCharDataType(@Nonnull String dataTypeName) {
        return TYPES_CHAR.contains(dataTypeName);
    }

    public boolean isByteDataType(@Nonnull String dataTypeName) {
        return TYPES_BYTE.contains(dataTypeName);
    }

    /**
     * TeradataDataTypeConverter uses this method and isLongVarbyteDataType to rewrite the long
     * types as VARCHAR and VARBYTE.
     */
    public boolean isLongVarcharDataType(@Nonnull String dataTypeName) {
        return TYPES_LONGVARCHAR.contains(dataTypeName);
    }

    public boolean isLongVarbyteDataType(@Nonnull String dataTypeName) {
        return TYPES_LONGVARBYTE.contains(dataTypeName);
    }

    /**
     * The three interval checks nest: to-second implies range, and range implies interval, going
     * by the constants listed in each set.
     */
    public boolean isIntervalDataType(@Nonnull String dataTypeName) {
        return TYPES_INTERVAL.contains(dataTypeName);
    }

    public boolean isIntervalRangeDataType(@Nonnull String dataTypeName) {
        return TYPES_INTERVAL_RANGE.contains(dataTypeName);
    }

    public boolean isIntervalToSecondDataType(@Nonnull String dataTypeName) {
        return TYPES_INTERVAL_TO_SECOND.contains(dataTypeName);
    }

    public boolean isEnclosingDataType(@Nonnull String dataTypeName) {
        return TYPES_ENCLOSING.contains(dataTypeName);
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

    public boolean isTimeWithTimeZoneDataType(@Nonnull String dataTypeName) {
        return TYPES_TIME_WITH_TIME_ZONE.contains(dataTypeName);
    }

    public boolean isTimestampWithTimeZoneDataType(@Nonnull String dataTypeName) {
        return TYPES_TIMESTAMP_WITH_TIME_ZONE.contains(dataTypeName);
    }

    public boolean isPeriodDataType(@Nonnull String dataTypeName) {
        return TYPES_PERIOD.contains(dataTypeName);
    }

    public boolean isPeriodDateDataType(@Nonnull String dataTypeName) {
        return TYPES_PERIOD_DATE.contains(dataTypeName);
    }

    public boolean isPeriodTimestampDataType(@Nonnull String dataTypeName) {
        return TYPES_PERIOD_TIMESTAMP.contains(dataTypeName);
    }

    public boolean isPeriodWithTimeZoneDataType(@Nonnull String dataTypeName) {
        return TYPES_PERIOD_WITH_TIME_ZONE.contains(dataTypeName);
    }

    public boolean isTimedPeriodDataType(@Nonnull String dataTypeName) {
        return TYPES_TIMED_PERIOD.contains(dataTypeName);
    }

    /**
     * CLOB, JSON, XML and ST_GEOMETRY names all return true here, though only CLOB passes
     * isClobDataType.
     */
    public boolean isChunkedAsClobDataType(@Nonnull String dataTypeName) {
        return TYPES_CHUNKED_AS_CLOB.contains(dataTypeName);
    }

    public boolean isChunkedAsBlobDataType(@Nonnull String dataTypeName) {
        return TYPES_CHUNKED_AS_BLOB.contains(dataTypeName);
    }

    public boolean isJsonDataType(@Nonnull String dataTypeName) {
        return TYPES_JSON.contains(dataTypeName);
    }

    public boolean isXmlDataType(@Nonnull String dataTypeName) {
        return TYPES_XML.contains(dataTypeName);
    }

    public boolean isDatasetWithoutStorageFormatDataType(@Nonnull String dataTypeName) {
        return TYPES_DATASET_WITHOUT_STORAGE_FORMAT.contains(dataTypeName);
    }

    /**
     * AVRO and CSV both pass; isDatasetAvroDataType separates out AVRO.
     */
    public boolean isDatasetWithStorageFormatDataType(@Nonnull String dataTypeName) {
        return TYPES_DATASET_WITH_STORAGE_FORMAT.contains(dataTypeName);
    }

    public boolean isDatasetAvroDataType(@Nonnull String dataTypeName) {
        return TYPES_DATASET_AVRO.contains(dataTypeName);
    }
}
