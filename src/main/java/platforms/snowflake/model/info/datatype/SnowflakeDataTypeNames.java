/*
 * Defines string constants for Snowflake data type names and their aliases, in a class that cannot
 * be instantiated. The data type checker builds its boolean, date, time and timestamp sets
 * directly from these NAME constants.
 */
package platforms.snowflake.model.info.datatype;

/**
 * S1192 is the Sonar rule about repeated string literals, and it is silenced for this class.
 */
@SuppressWarnings({"squid:S1192"})
public final class SnowflakeDataTypeNames {

	// Changing one of these values changes which names the checker's single-name sets accept,
	// because those sets are built from these exact constants.
	public static final String NAME_NUMBER = "NUMBER";
	public static final String NAME_INTEGER = "INTEGER";
	public static final String NAME_FLOAT = "FLOAT";

	public static final String NAME_VARCHAR = "VARCHAR";

	public static final String NAME_BINARY = "BINARY";

	public static final String NAME_BOOLEAN = "BOOLEAN";

	public static final String NAME_DATE = "DATE";
	public static final String NAME_TIME = "TIME";
	public static final String NAME_TIMESTAMP = "TIMESTAMP";
	public static final String NAME_TIMESTAMP_LTZ = "TIMESTAMP_LTZ";
	public static final String NAME_TIMESTAMP_NTZ = "TIMESTAMP_NTZ";
	public static final String NAME_TIMESTAMP_TZ = "TIMESTAMP_TZ";

	public static final String NAME_VARIANT = "VARIANT";
	public static final String NAME_OBJECT = "OBJECT";
	public static final String NAME_ARRAY = "ARRAY";

	// Aliases of the data type names above
	public static final String ALIAS_DECIMAL = "DECIMAL";
	public static final String ALIAS_NUMERIC = "NUMERIC";
	public static final String ALIAS_INT = "INT";
	public static final String ALIAS_BIGINT = "BIGINT";
	public static final String ALIAS_SMALLINT = "SMALLINT";
	public static final String ALIAS_TINYINT = "TINYINT";
	public static final String ALIAS_BYTEINT = "BYTEINT";

	public static final String ALIAS_FLOAT_4 = "FLOAT4";
	public static final String ALIAS_FLOAT_8 = "FLOAT8";
	public static final String ALIAS_DOUBLE = "DOUBLE";
	// Some aliases contain spaces, as here. A contains lookup must then match the whole multiword
	// form, not only its first word.
	public static final String ALIAS_DOUBLE_PRECISION = "DOUBLE PRECISION";
	public static final String ALIAS_REAL = "REAL";

	public static final String ALIAS_CHAR = "CHAR";
	public static final String ALIAS_CHARACTER = "CHARACTER";
	public static final String ALIAS_STRING = "STRING";
	public static final String ALIAS_TEXT = "TEXT";

	public static final String ALIAS_VARBINARY = "VARBINARY";

	public static final String ALIAS_TIMESTAMPLTZ = "TIMESTAMPLTZ";
	public static final String ALIAS_TIMESTAMP_WITH_LOCAL_TIME_ZONE = "TIMESTAMP WITH LOCAL TIME ZONE";

	public static final String ALIAS_DATETIME = "DATETIME";
	public static final String ALIAS_TIMESTAMPNTZ = "TIMESTAMPNTZ";
	public static final String ALIAS_TIMESTAMP_WITHOUT_TIME_ZONE = "TIMESTAMP WITHOUT TIME ZONE";

	public static final String ALIAS_TIMESTAMPTZ = "TIMESTAMPTZ";
	public static final String ALIAS_TIMESTAMP_WITH_TIME_ZONE = "TIMESTAMP WITH TIME ZONE";

	// Private so the class only serves as a holder of constants.
	private SnowflakeDataTypeNames() {
	}
}
