/*
 * Supplies a DDL generator typed to the exact AbstractTable subtype passed in, with an overload
 * that also takes a debug-mode flag.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;

public interface TableDdlGeneratorProvider {
    <T extends AbstractTable> BaseTableDdlGenerator<T> getTableDdlGenerator(final T source);

    <T extends AbstractTable> BaseTableDdlGenerator<T> getTableDdlGenerator(final T source, final boolean debugMode);
}
