/*
 * Indexes the metadata of one BigQuery dataset in the background. doRun opens a metadata reader in
 * background indexing mode and runs all reads inside that reader's connection. It first lists
 * tables, views, materialized views and external tables and gathers their FQNs. It then reads
 * columns in batches, and foreign keys for the tables in each batch. Last it reads stored
 * procedures, scalar functions and table functions. Every read goes through skipIfFailed, and the
 * reader's index refresh is triggered in a finally block.
 */
package com.quabevel.pro.platform.bigquery.core.background;

import com.quabevel.pro.platform.api.background.DbObjectWithColumnsIndexingProgress;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInstance;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryExternalTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryMaterializedView;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryView;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryMetadataReader;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.background.AbstractBackgroundObjectsInSchemaIndexingTask;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class BigQueryBackgroundObjectsInDatasetIndexingTask extends AbstractBackgroundObjectsInSchemaIndexingTask<BigQueryPlatformInstance> {

    /**
     * Number of object FQNs sent per column read; for example 450 objects become batches of 200,
     * 200 and 50 through Lists.partition.
     */
    private static final int DB_OBJECT_WITH_COLUMNS_BATCH_SIZE = 200;

    public BigQueryBackgroundObjectsInDatasetIndexingTask(final DbObjectFqn datasetFqn, final BigQueryPlatformInstance platformInstance) {
        super(datasetFqn, platformInstance);
    }

    @Override
    protected void doRun() {
        platformInstance.getMetadataReader(this, MetadataReaderMode.BACKGROUND, MetadataReaderCall.INDEXING).connectWithThrowingAnyExceptionAndRun(rootObjectFqn, (BigQueryMetadataReader rdr) -> {
            // Collects the FQNs of the table-like objects from the four listing reads below, in
            // that order; a read whose Optional result is empty adds nothing.
            final List<DbObjectFqn> objectsWithColumns = new ArrayList<>();
            try {
                skipIfFailed("tables", () -> rdr.readTablesForDataset(rootObjectFqn))
                        .ifPresent(tables -> objectsWithColumns.addAll(tables.stream().map(BigQueryTable::getFqn).toList()));
                skipIfFailed("views", () -> rdr.readViewsForDataset(rootObjectFqn))
                        .ifPresent(views -> objectsWithColumns.addAll(views.stream().map(BigQueryView::getFqn).toList()));
                skipIfFailed("materialized views", () -> rdr.readMaterializedViewsForDataset(rootObjectFqn))
                        .ifPresent(views -> objectsWithColumns.addAll(views.stream().map(BigQueryMaterializedView::getFqn).toList()));
                skipIfFailed("external tables", () -> rdr.readExternalTablesForDataset(rootObjectFqn))
                        .ifPresent(views -> objectsWithColumns.addAll(views.stream().map(BigQueryExternalTable::getFqn).toList()));

                // Skips progress tracking and all column and foreign key reads when no table-like
                // object was found, so no progress is logged for an empty dataset.
                if (!objectsWithColumns.isEmpty()) {
                    DbObjectWithColumnsIndexingProgress progress = new DbObjectWithColumnsIndexingProgress(objectsWithColumns.size(), DB_OBJECT_WITH_COLUMNS_BATCH_SIZE, log);
                    Lists.partition(objectsWithColumns, DB_OBJECT_WITH_COLUMNS_BATCH_SIZE)
                            .forEach(batchObjectsWithColumns -> {
                                progress.logBatchStart(batchObjectsWithColumns.size());
                                skipIfFailed("batched columns", () -> rdr.readColumnsForObjectsWithColumns(batchObjectsWithColumns))
                                        .ifPresent(columnsByTable -> {
                                            // Sums the column counts in the returned map; for
                                            // example lists of 3 and 5 columns give 8, and an
                                            // empty map adds 0.
                                            progress.addProcessedColumnCount(columnsByTable.values().stream().map(List::size).reduce(0, Integer::sum));

                                            // Foreign keys are read only for batch members in the
                                            // TABLES category, and only when the column read for
                                            // that batch produced a value.
                                            final List<DbObjectFqn> tables = batchObjectsWithColumns.stream()
                                                    .filter(c -> c.getCategoryOrThrow() == EntityCategory.TABLES)
                                                    .toList();
                                            if (!tables.isEmpty()) {
                                                skipIfFailed("foreign keys", () -> rdr.readForeignKeysForTableList(tables));
                                            }
                                        });
                                progress.logBatchFinish();
                            });
                    progress.logFinish();
                }

                // Routines are read after all column batches, whether or not any table-like
                // objects were found.
                skipIfFailed("stored procedures", () -> rdr.readStoredProceduresForDataset(rootObjectFqn));
                skipIfFailed("scalar functions", () -> rdr.readScalarFunctionsForDataset(rootObjectFqn));
                skipIfFailed("table functions", () -> rdr.readTableFunctionsForDataset(rootObjectFqn));
            } finally {
                // Runs even when a read throws, so the index refresh still happens for whatever
                // was read before the failure.
                rdr.triggerIndexRefresh();
            }
        });
    }
}
