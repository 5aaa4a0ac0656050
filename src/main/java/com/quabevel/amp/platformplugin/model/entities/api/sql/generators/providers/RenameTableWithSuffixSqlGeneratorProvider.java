/*
 * Supplies, for one given table, a generator of SQL that renames that table with a suffix. The
 * method name ties it to user-input tables.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithSuffixSqlGenerator;

public interface RenameTableWithSuffixSqlGeneratorProvider {
    RenameTableWithSuffixSqlGenerator getRenameUserInputTableWithSuffixGenerator(final AbstractTable table);
}
