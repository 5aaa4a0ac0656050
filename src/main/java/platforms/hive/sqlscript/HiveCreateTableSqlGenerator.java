/*
 * Builds a Hive CREATE TABLE statement, temporary or not, by running appendCreate and then
 * appendTableAttributes on one builder.
 */
package platforms.hive.sqlscript;

import platforms.hive.model.entities.HiveTable;

public final class HiveCreateTableSqlGenerator extends HiveTableDdlGenerator {
    public HiveCreateTableSqlGenerator(final HiveTable table) {
        // Defaults to a non-temporary table.
        this(table, false);
    }

    public HiveCreateTableSqlGenerator(final HiveTable table, final boolean isTemporary) {
        super(table, isTemporary);
    }

    @Override
    public String generate() {
        StringBuilder sb = new StringBuilder();

        appendCreate(sb);
        appendTableAttributes(sb);

        return sb.toString();
    }
}
