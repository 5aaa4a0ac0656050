/*
 * Supplies a script generator that inserts rows into a target table, shaped by the chosen columns
 * and advanced query options.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.List;

public interface InsertWithRowsSqlGeneratorProvider {
    /**
     * The wildcard-typed column list lets columns of different value types be passed together.
     */
    InsertWithRowsScriptGenerator getInsertIntoTableGenerator(final AbstractTable target, final List<Column<?>> columns, final AdvancedQueryGeneratorOptions generatorOptions);
}
