/*
 * Renames a table by appending an underscore and a suffix to its unquoted name. The result goes to
 * the injected new-name generator, which decides any prefix and writes the final statement.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithSuffixSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import javax.annotation.Nonnull;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class BaseRenameTableWithSuffixSqlGenerator implements RenameTableWithSuffixSqlGenerator {
    private static final String NEW_TABLE_NAME_PATTERN = "%s_%s";

    @Nonnull
    protected final AbstractTable table;
    @Nonnull
    private final SqlQuoter quoter;
    @Nonnull
    private final RenameTableWithNewNameSqlGenerator renameTableWithNewNameSqlGenerator;

    @Override
    public String generateRenameWithSuffixSql(String suffix) {
        return renameTableWithNewNameSqlGenerator.generateRenameWithNewNameSql(getNewName(suffix));
    }

    private String getNewName(String suffix) {
        // The unquoted name is used so that no quote characters end up inside the combined name.
        // For example, table orders with suffix old becomes orders_old, which is then quoted
        // unconditionally before it reaches the new-name generator.
        String newName = String.format(NEW_TABLE_NAME_PATTERN, table.getUnquotedName(), suffix);
        return quoter.quoteIdentifier(newName);
    }
}
