/*
 * Combines seven generator-provider interfaces into one type. A single object can then supply the
 * table-existence, copy, drop, transaction, suffix-rename and DDL generators.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators.providers;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.DropTableSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.SqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TableExistsSqlGeneratorProvider;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider.TransactionSqlGeneratorProvider;

/**
 * It declares no methods of its own, so an implementation must satisfy all seven parent
 * interfaces.
 */
public interface BulkLoadSqlGeneratorProvider
        extends
            SqlGeneratorProvider,
            TableExistsSqlGeneratorProvider,
            CopyTableSqlGeneratorProvider,
            DropTableSqlGeneratorProvider,
            TransactionSqlGeneratorProvider,
            RenameTableWithSuffixSqlGeneratorProvider,
            TableDdlGeneratorProvider {}
