package platforms.netezza.sqlscript;

/**
 * A list of common Netezza Data Warehouse Query Language tokens.
 */
public final class NetezzaSqlTokens {

    /**
     * Literal quote and escape are the same character, so quotes inside a literal are doubled.
     */
    public static final char SQL_LITERAL_QUOTE = '\'';
    public static final char SQL_LITERAL_ESCAPE_CHAR = '\'';
    /**
     * Result type text for a routine that returns a table with any shape.
     */
    public static final String TABLE_RESULT_ANY = "TABLE(ANY)";

    private NetezzaSqlTokens () {};
}
