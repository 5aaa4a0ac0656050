/*
 * Supplies a copy-table SQL generator for a given source table, so callers need not know the
 * concrete generator class.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.CopyTableSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;

public interface CopyTableSqlGeneratorProvider {
    CopyTableSqlGenerator getCopyTableSqlGenerator(final AbstractTable source);
}
