package com.quabevel.pro.platform.iceberg.core.datatype;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import platforms.snowflake.model.info.datatype.SnowflakeDataTypeNames;

import java.util.Objects;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Stateless singleton that classifies type names by exact membership in precomputed sets.
 */
public final class IcebergDataTypeChecker implements DataTypeChecker {

	public static final IcebergDataTypeChecker ICEBERG_DATA_TYPE_CHECKER = new IcebergDataTypeChecker();

	/**
	 * Each set holds upper and lower case variants of every name and alias, so a mixed-case input
	 * such as "VarChar" matches only if DataTypeParser produced that exact form.
	 */
	private static final Set<String> TYPES_ENCLOSING = DataTypeParser.getUpAndLowCasesSet(
			DataTypeUtils.expandWithAliases(
					IcebergDataTypes.DATE,
					IcebergDataTypes.TIME,
					IcebergDataTypes.TIMESTAMP,
					IcebergDataTypes.VARCHAR,

					IcebergDataTypes.TIMESTAMP_LTZ,
					IcebergDataTypes.TIMESTAMP_NTZ,
					IcebergDataTypes.TIMESTAMP_TZ
			));

	/**
	 * Numeric names come from the numeric type descriptions, expanded with their aliases.
	 */
	private static final Set<String> TYPES_NUMERIC = DataTypeParser.getUpAndLowCasesSet(
			DataTypeUtils.expandWithAliases(IcebergDataTypes.getNumericDataTypeDescriptions()));

	/**
	 * Sets built from a single name contain no aliases; for example, TIMESTAMP_NTZ checks will not
	 * match DATETIME.
	 */
	private static final Set<String> TYPES_BOOLEAN = DataTypeParser.getUpAndLowCasesSet(SnowflakeDataTypeNames.NAME_BOOLEAN);

	private static final Set<String> TYPES_DATE = DataTypeParser.getUpAndLowCasesSet(SnowflakeDataTypeNames.NAME_DATE);

	private static final Set<String> TYPES_TIMESTAMP = DataTypeParser.getUpAndLowCasesSet(SnowflakeDataTypeNames.NAME_TIMESTAMP);

	private static final Set<String> TYPES_TIMESTAMP_LTZ = DataTypeParser.getUpAndLowCasesSet(SnowflakeDataTypeNames.NAME_TIMESTAMP_LTZ);

	private static final Set<String> TYPES_TIMESTAMP_NTZ = DataTypeParser.getUpAndLowCasesSet(SnowflakeDataTypeNames.NAME_TIMESTAMP_NTZ);

	private static final Set<String> TYPES_NAME_TIMESTAMP_TZ = DataTypeParser.getUpAndLowCasesSet(SnowflakeDataTypeNames.NAME_TIMESTAMP_TZ);

	private static final Set<String> TYPES_TIME = DataTypeParser.getUpAndLowCasesSet(SnowflakeDataTypeNames.NAME_TIME);

	/**
	 * VARIANT and BINARY are counted as string types here, along with VARCHAR and its aliases.
	 */
	private static final Set<String> TYPES_STRINGS = DataTypeParser.getUpAndLowCasesSet(
			DataTypeUtils.expandWithAliases(
					IcebergDataTypes.VARCHAR,
					IcebergDataTypes.VARIANT,
					IcebergDataTypes.BINARY
			));

	private static final Set<String> TYPES_BINARY = DataTypeParser.getUpAndLowCasesSet(
			DataTypeUtils.expandWithAliases(IcebergDataTypes.BINARY)
	);

	private IcebergDataTypeChecker() {
	}

	@Override
	public boolean isStringDataType(@Nonnull final String origDataTypeName) {
		return TYPES_STRINGS.contains(origDataTypeName);
	}

	public boolean isEnclosingDataType(@Nonnull final String dataTypeName) {
		return TYPES_ENCLOSING.contains(dataTypeName);
	}

	public boolean isNumericDataType(@Nonnull final String origDataTypeName) {
		return TYPES_NUMERIC.contains(origDataTypeName);
	}

	public boolean isBooleanDataType(@Nonnull final String origDataTypeName) {
		return TYPES_BOOLEAN.contains(origDataTypeName);
	}

	/**
	 * Evaluates to true only when the name is DATE in one of the listed cases and a cast format is
	 * present; a null format always gives false.
	 */
	public boolean isDateCastDataType(@Nonnull final String origDataTypeName, String castDateFormat) {
		return TYPES_DATE.contains(origDataTypeName) && Objects.nonNull(castDateFormat);
	}

	public boolean isTimestampCastDataType(@Nonnull final String origDataTypeName, String castDateFormat) {
		return TYPES_TIMESTAMP.contains(origDataTypeName) && Objects.nonNull(castDateFormat);
	}

	public boolean isTimestampLtzCastDataType(@Nonnull final String origDataTypeName, String castDateFormat) {
		return TYPES_TIMESTAMP_LTZ.contains(origDataTypeName) && Objects.nonNull(castDateFormat);
	}

	public boolean isTimestampNtzCastDataType(@Nonnull final String origDataTypeName, String castDateFormat) {
		return TYPES_TIMESTAMP_NTZ.contains(origDataTypeName) && Objects.nonNull(castDateFormat);
	}

	/**
	 * Uses the TIMESTAMP_TZ set only; the TIMESTAMPTZ alias is not included in it.
	 */
	public boolean isTimestampTzCastDataType(@Nonnull final String origDataTypeName, String castDateFormat) {
		return TYPES_NAME_TIMESTAMP_TZ.contains(origDataTypeName) && Objects.nonNull(castDateFormat);
	}

	public boolean isBinaryDataType(@Nonnull final String dataTypeName) {
		return TYPES_BINARY.contains(dataTypeName);
	}

	/**
	 * Unlike the other checks, the name here has no Nonnull annotation.
	 */
	public boolean isTimeDataType(final String name) {
		return TYPES_TIME.contains(name);
	}
}
