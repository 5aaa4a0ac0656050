/*
 * Checks the DROP statements built from an object's path: a generic drop for any object kind, a
 * column drop through ALTER TABLE, and the table drop of a DropTableSqlGeneratorProvider used with
 * no overrides, which joins a prefix and a table name.
 */
package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.DropTableSqlGeneratorProvider;

import org.junit.jupiter.api.Test;

class DropSqlGenerationTest {

    @Test
    void objectsAndColumnsAreDroppedByTheirPath() {
        assertEquals("DROP MATERIALIZED VIEW db.\"Sales\".mv;",
                DefaultDropSqlGenerator.generateDrop("MATERIALIZED VIEW", "db.\"Sales\".mv"));
        // The column name is written exactly as given, so a quoted name keeps its quotes. These
        // generic drops end in a semicolon, while the provider's table drops below do not.
        assertEquals("ALTER TABLE db.s.t DROP COLUMN \"Total\";",
                DefaultDropSqlGenerator.generateDropTableColumnSql("db.s.t", "\"Total\""));
    }

    @Test
    void providerDropsTheTableAtItsFullPath() {
        DropTableSqlGeneratorProvider provider = new DropTableSqlGeneratorProvider() { };

        DropTableSqlGenerator inSchema = provider.getDropTableSqlGeneratorForTable(SqlPathSource.create("db.s", "t"));
        assertEquals("DROP TABLE db.s.t", inSchema.generateDropTable());
        assertEquals("DROP TABLE IF EXISTS db.s.t", inSchema.generateDropTableIfExists());

        // A blank prefix leaves the bare name, with no leading dot.
        assertEquals("DROP TABLE t",
                provider.getDropTableSqlGeneratorForTable(SqlPathSource.create("", "t")).generateDropTable());
    }
}
