/*
 * Renames a table by appending an underscore and a suffix to its unquoted name and quoting the
 * result. The full RENAME statement is then built by the RenameTableWithNewNameSqlGenerator passed
 * in, so this class only decides the new name.
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithSuffixSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

public class Db2RenameTableWithSuffixSqlGenerator implements RenameTableWithSuffixSqlGenerator {
    private static final String NEW_TABLE_NAME_PATTERN = "%s_%s";

    private final SqlQuoter quoter;
    private final AbstractTable table;
    private final RenameTableWithNewNameSqlGenerator renameTableWithNewNameSqlGenerator;

    public Db2RenameTableWithSuffixSqlGenerator(final AbstractTable table, final SqlQuoter quoter,
                                                RenameTableWithNewNameSqlGenerator renameTableWithNewNameSqlGenerator) {
        this.table = table;
        this.quoter = quoter;
        this.renameTableWithNewNameSqlGenerator = renameTableWithNewNameSqlGenerator;
    }

    @Override
    public String generateRenameWithSuffixSql(final String suffix) {
        return renameTableWithNewNameSqlGenerator.generateRenameWithNewNameSql(getNewName(suffix));
    }

    /**
     * Example: table ORDERS with suffix OLD gives ORDERS_OLD before quoting. The suffix is
     * inserted as given, so an empty suffix yields ORDERS_.
     */
    private String getNewName(String suffix) {
        String newName = String.format(NEW_TABLE_NAME_PATTERN, table.getUnquotedName(), suffix);

        // The new name is quoted here, before the delegate's own quote-if-not-quoted step receives
        // it.
        return quoter.quoteIdentifier(newName);
    }
}
