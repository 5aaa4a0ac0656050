package com.quabevel.pro.platform.teradata.core.jdbc;

/**
 * Transaction-control sentinels for Teradata. They are embedded in SQL comments and applied via JDBC
 * by {@link TeradataResultProvider}.
 */
public final class TeradataTransactionSentinel {

    /**
     * Tokens are matched by substring anywhere in the SQL, so these names must never appear in
     * ordinary statements.
     */
    private static final String AUTOCOMMIT_ON_TOKEN = "__cgt_td_autocommit_on__";
    private static final String AUTOCOMMIT_OFF_TOKEN = "__cgt_td_autocommit_off__";
    private static final String COMMIT_TOKEN = "__cgt_td_commit__";
    private static final String ROLLBACK_TOKEN = "__cgt_td_rollback__";

    /** Sentinel SQL for enabling auto-commit. */
    public static final String AUTOCOMMIT_ON = "/* " + AUTOCOMMIT_ON_TOKEN + " */";
    /** Sentinel SQL for disabling auto-commit. */
    public static final String AUTOCOMMIT_OFF = "/* " + AUTOCOMMIT_OFF_TOKEN + " */";
    /** Sentinel SQL for COMMIT. */
    public static final String COMMIT = "/* " + COMMIT_TOKEN + " */";
    /** Sentinel SQL for ROLLBACK. */
    public static final String ROLLBACK = "/* " + ROLLBACK_TOKEN + " */";

    private TeradataTransactionSentinel() {
    }

    /**
     * A null input always returns false from every check.
     */
    public static boolean isAutocommitOn(final String sql) {
        return sql != null && sql.contains(AUTOCOMMIT_ON_TOKEN);
    }

    public static boolean isAutocommitOff(final String sql) {
        return sql != null && sql.contains(AUTOCOMMIT_OFF_TOKEN);
    }

    public static boolean isCommit(final String sql) {
        return sql != null && sql.contains(COMMIT_TOKEN);
    }

    public static boolean isRollback(final String sql) {
        return sql != null && sql.contains(ROLLBACK_TOKEN);
    }
}
