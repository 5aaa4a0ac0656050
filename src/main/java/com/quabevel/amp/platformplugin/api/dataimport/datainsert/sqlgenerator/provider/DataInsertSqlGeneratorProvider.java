/*
 * Gathers into one interface the generator providers used to import data: table existence checks,
 * table DDL, row inserts, renaming, insert-select and drop. It declares nothing of its own.
 */
package com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.provider;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers.InsertWithRowsSqlGeneratorProvider;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers.TableDdlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider.RenameTableWithNewNameSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.DropTableSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.InsertSelectSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TableExistsSqlGeneratorProvider;

/**
 * One implementing class must supply all six inherited provider contracts together.
 */
public interface DataInsertSqlGeneratorProvider
        extends TableExistsSqlGeneratorProvider, TableDdlGeneratorProvider, InsertWithRowsSqlGeneratorProvider,
        RenameTableWithNewNameSqlGeneratorProvider, InsertSelectSqlGeneratorProvider, DropTableSqlGeneratorProvider {
}
