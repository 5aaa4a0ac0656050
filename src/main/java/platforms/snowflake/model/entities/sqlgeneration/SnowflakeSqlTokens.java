package platforms.snowflake.model.entities.sqlgeneration;

/**
 * Contains common SQL tokens to build correct Snowflake SQL queries.
 *
 */
public final class SnowflakeSqlTokens {

    /**
     * Holds constants only and is not meant to be instantiated.
     */
    private SnowflakeSqlTokens() {}

    /**
     * Sql literal start/end character.
     */
    public static final char SQL_LITERAL_QUOTE = '\'';

    /**
     * Escape char for {@link #SQL_LITERAL_QUOTE}.
     */
    public static final char SQL_LITERAL_ESCAPE_CHAR = '\\';
}
