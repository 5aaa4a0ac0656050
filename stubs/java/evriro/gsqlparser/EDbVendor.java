// Stand-in (stubs/): replaces the outside SQL parser library, which can't be had. Written from the
// callers in com.quabevel.pro.platform.gsqlwrapper: the database vendors they name.
package evriro.gsqlparser;

/**
 * The SQL dialects the parser stand-in knows.
 */
public enum EDbVendor {
    dbvansi,
    dbvhive,
    dbvgreenplum,
    dbvmssql,
    dbvpostgresql,
    dbvnetezza,
    dbvredshift,
    dbvsnowflake,
    dbvdb2,
    dbvoracle,
    dbvteradata;

    /** Whether the dialect has dollar-quoted strings ($$...$$, $tag$...$tag$). */
    boolean hasDollarQuotes() {
        return this == dbvpostgresql || this == dbvgreenplum || this == dbvredshift || this == dbvsnowflake;
    }

    /** Whether double quotes wrap string literals rather than identifiers. */
    boolean hasDoubleQuotedStrings() {
        return this == dbvhive;
    }

    /** Whether a backslash escapes the next character inside quoted strings. */
    boolean hasBackslashEscapes() {
        return this == dbvhive;
    }
}
