/*
 * Builds a Trino statement that renames a table from the path fixed at construction to a path
 * supplied on each call.
 */
package platform.trino.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;

import javax.annotation.Nonnull;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class TrinoRenameTableSqlGenerator implements RenameTableWithNewNameSqlGenerator {

    private static final String ALTER_TABLE_QUERY = "ALTER TABLE %s RENAME TO %s";

    @Nonnull
    private final String sqlPath;

    @Override
    public String generateRenameWithNewNameSql(final String newSqlPath) {
        // Both paths are inserted exactly as given with no quoting added, so "a.b.t" and "a.b.u"
        // give ALTER TABLE a.b.t RENAME TO a.b.u.
        return ALTER_TABLE_QUERY.formatted(sqlPath, newSqlPath);
    }
}
