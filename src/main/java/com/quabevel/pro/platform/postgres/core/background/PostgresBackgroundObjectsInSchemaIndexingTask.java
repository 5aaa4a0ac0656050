/*
 * Indexes the metadata of one schema in the background, using a single reader connection. It first
 * reads tables, views and materialized views and collects their qualified names. It then reads
 * their columns in batches and, for the tables in each batch, their foreign keys. After that it
 * reads stored procedures and scalar, table and aggregate functions. Each read goes through
 * skipIfFailed, whose Optional result is used only when present. The index refresh in finally runs
 * whether the reads finish or throw.
 */
package com.quabevel.pro.platform.postgres.core.background;

import com.quabevel.pro.platform.api.background.DbObjectWithColumnsIndexingProgress;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.background.AbstractBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.postgres.core.PostgresPlatformInstance;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresMaterializedView;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresTable;
import com.quabevel.pro.platform.postgres.core.model.objectwithcolumns.PostgresView;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.PostgresMetadataReader;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PostgresBackgroundObjectsInSchemaIndexingTask extends AbstractBackgroundObjectsInSchemaIndexingTask<PostgresPlatformInstance> {
    private static final Logger log = LoggerFactory.getLogger(PostgresBackgroundObjectsInSchemaIndexingTask.class);

    /**
     * Objects per column-reading batch; for example, 450 collected objects are read as batches of
     * 200, 200 and 50.
     */
    private static final int DB_OBJECT_WITH_COLUMNS_BATCH_SIZE = 200;

    public PostgresBackgroundObjectsInSchemaIndexingTask(DbObjectFqn schemaFqn, PostgresPlatformInstance platformInstance) {
        super(schemaFqn, platformInstance);
    }

    @Override
    protected void doRun() {
        // The reader is opened in BACKGROUND mode for an INDEXING call and connected for
        // rootObjectFqn, the schema passed to the constructor. Everything below runs inside that
        // one connection.
        platformInstance
                .getMetadataReader(this, MetadataReaderMode.BACKGROUND, MetadataReaderCall.INDEXING)
                .connectWithThrowingAnyExceptionAndRun(rootObjectFqn, (PostgresMetadataReader rdr) -> {
                    //NOTE: collect objects while reading for onward processing of their columns.
                    //      - each operation is run, even if an earlier one was skipped.
                    try {
                        // Names are appended in a fixed order: tables, then views, then
                        // materialized views. The batches below keep that order, so one batch can
                        // mix tables and views.
                        final var objectsWithColumns = new ArrayList<DbObjectFqn>();

                        // addAll runs only when the read returned a value, so a skipped category
                        // adds nothing and does not stop the reads that follow.
                        skipIfFailed("tables", () -> rdr.readTablesForSchema(rootObjectFqn)).ifPresent(
                                tables -> objectsWithColumns.addAll(
                                        tables.stream().map(PostgresTable::getFqn).toList()));
                        skipIfFailed("views", () -> rdr.readViewsForSchema(rootObjectFqn)).ifPresent(
                                views -> objectsWithColumns.addAll(
                                        views.stream().map(PostgresView::getFqn).toList()));
                        skipIfFailed("materialized views", () -> rdr.readMaterializedViewsForSchema(rootObjectFqn)).ifPresent(
                                views -> objectsWithColumns.addAll(
                                        views.stream().map(PostgresMaterializedView::getFqn).toList()));

                        // A schema with no tables or views of any kind creates no progress tracker
                        // and writes no batch logs.
                        if (!objectsWithColumns.isEmpty()) {
                            // The tracker gets the total object count and the batch size; for
                            // example, 450 and 200 give three batches to log.
                            var progress = new DbObjectWithColumnsIndexingProgress(objectsWithColumns.size(),
                                    DB_OBJECT_WITH_COLUMNS_BATCH_SIZE, log);

                            // Lists.partition yields consecutive sublists of at most 200 elements,
                            // and only the last one can be shorter.
                            Lists.partition(objectsWithColumns, DB_OBJECT_WITH_COLUMNS_BATCH_SIZE)
                                    .forEach(batchObjectsWithColumns -> {
                                        progress.logBatchStart(batchObjectsWithColumns.size());

                                        // Columns are read per batch, not per object. The result
                                        // maps each object's name to its list of columns.
                                        skipIfFailed("batched columns",
                                                () -> rdr.readColumnsForObjectsWithColumns(batchObjectsWithColumns)
                                        ).ifPresent(columnsByTable -> {
                                            // Adds up the column list sizes; lists of 3 and 5
                                            // columns add 8. The seed of 0 makes an empty map add
                                            // 0.
                                            progress.addProcessedColumnCount(
                                                    columnsByTable.values().stream().map(List::size).reduce(0, Integer::sum)
                                            );


                                            // Only objects in the TABLES or SYSTEM_TABLES category
                                            // have their foreign keys read, so views and
                                            // materialized views are filtered out here.
                                            // getCategoryOrThrow is called on every object in the
                                            // batch.
                                            var tables = batchObjectsWithColumns.stream()
                                                    .filter(c -> c.getCategoryOrThrow() == EntityCategory.TABLES || c.getCategoryOrThrow() == EntityCategory.SYSTEM_TABLES)
                                                    .toList();

                                            if (!tables.isEmpty()) {
                                                // This sits inside the column callback because
                                                // column names are resolved by position from this
                                                // batch's columnsByTable. If the column read was
                                                // skipped, foreign keys are not read for the batch.
                                                skipIfFailed("foreign keys",
                                                        () -> rdr.readForeignKeysForTables(
                                                                tables,
                                                                (parentFqn, position, relevantFqn) -> ColumnUtil.getColumnNameForPosition(
                                                                        position, columnsByTable.get(parentFqn), relevantFqn)
                                                        )
                                                );
                                            }
                                        });


                                        // Runs for every batch, even when its column read was
                                        // skipped.
                                        progress.logBatchFinish();
                                    });

                            progress.logFinish();
                        }

                        // Routines are read even when the schema had no objects with columns, and
                        // their results are not used here.
                        skipIfFailed("stored procedures", () -> rdr.readStoredProceduresForSchema(rootObjectFqn));

                        skipIfFailed("scalar functions", () -> rdr.readScalarFunctionsForSchema(rootObjectFqn));
                        skipIfFailed("table functions", () -> rdr.readTableFunctionsForSchema(rootObjectFqn));
                        skipIfFailed("aggregate functions", () -> rdr.readAggregateFunctionsForSchema(rootObjectFqn));

                    } finally {
                        //NOTE: refresh the index of the read data immediately after indexing.
                        rdr.triggerIndexRefresh();
                    }
                });
    }
}
