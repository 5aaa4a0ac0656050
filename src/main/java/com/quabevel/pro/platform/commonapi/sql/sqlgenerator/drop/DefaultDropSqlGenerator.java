package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop;

/**
 * Builds the drop statements that most database objects share. Paths and names go into the
 * statement as given, so callers pass them already quoted.
 */
public final class DefaultDropSqlGenerator {
    private DefaultDropSqlGenerator() {
    }

    /**
     * For type "TABLE" and path a.b gives "DROP TABLE a.b;".
     */
    public static String generateDrop(final String objectType, final String sqlPath) {
        return String.format("DROP %s %s;", objectType, sqlPath);
    }

    /**
     * For table a.b and column c gives "ALTER TABLE a.b DROP COLUMN c;".
     */
    public static String generateDropTableColumnSql(final String tableSqlPath, final String columnName) {
        return String.format("ALTER TABLE %s DROP COLUMN %s;", tableSqlPath, columnName);
    }
}
