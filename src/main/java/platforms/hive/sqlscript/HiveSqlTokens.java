/*
 * Holds Hive DDL keywords and formatting pieces as shared constants, so generators spell clauses
 * the same way.
 */
package platforms.hive.sqlscript;

/**
 * A final class with a private constructor, used only through its static constants.
 */
public final class HiveSqlTokens {
	// sql tokens
	public static final String CLUSTERED_BY = "CLUSTERED BY";
	public static final String SORTED_BY = "SORTED BY";
	public static final String BUCKETS = "BUCKETS";

	public static final String SKEWED_BY = "SKEWED BY";
	public static final String STORED_AS_DIRECTORIES = "STORED AS DIRECTORIES";

	/**
	 * Row-format keywords, covering both delimited formats with their separator clauses and
	 * SerDe-based formats.
	 */
	public static final String ROW_FORMAT = "ROW FORMAT";
	public static final String DELIMITED = "DELIMITED";
	public static final String FIELDS_TERMINATED_BY = "FIELDS TERMINATED BY";
	public static final String ESCAPED_BY = "ESCAPED BY";
	public static final String COLLECTION_ITEMS_TERMINATED_BY = "COLLECTION ITEMS TERMINATED BY";
	public static final String MAP_KEYS_TERMINATED_BY = "MAP KEYS TERMINATED BY";
	public static final String LINES_TERMINATED_BY = "LINES TERMINATED BY";
	public static final String NULL_DEFINED_AS = "NULL DEFINED AS";
	public static final String SERDE = "SERDE";
	public static final String SERDEPROPERTIES = "SERDEPROPERTIES";
	/**
	 * Each STORED AS constant carries the whole phrase with the file format, ready to append.
	 */
	public static final String STORED_AS_SEQUENCEFILE = "STORED AS SEQUENCEFILE";
	public static final String STORED_AS_TEXTFILE = "STORED AS TEXTFILE";
	public static final String STORED_AS_RCFILE = "STORED AS RCFILE";
	public static final String STORED_AS_ORC = "STORED AS ORC";
	public static final String STORED_AS_PARQUET = "STORED AS PARQUET";
	public static final String STORED_AS_AVRO = "STORED AS AVRO";

	/**
	 * The constant name reads TABLEPROPERTIES, but its value is Hive's TBLPROPERTIES keyword.
	 */
	public static final String TABLEPROPERTIES = "TBLPROPERTIES";

	/**
	 * A comma, a newline and four spaces, used to place list items one per line at the standard
	 * indent.
	 */
	public static final String COMMA_NEW_LINE_INDENT = ",\n    ";
	/**
	 * Backslash escape and single quote for string literals. HiveTableExistsGenerator uses them,
	 * and they match the characters HiveInsertWithRowsScriptGenerator returns.
	 */
	public static final char SQL_LITERAL_ESCAPE_CHAR = '\\';
	public static final char SQL_LITERAL_QUOTE = '\'';
	public static final String PARTITION = "PARTITION";

	private HiveSqlTokens() {
	}
}
