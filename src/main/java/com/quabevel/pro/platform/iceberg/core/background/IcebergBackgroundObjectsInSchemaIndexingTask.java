/*
 * Indexes one schema's metadata in the background. It opens a metadata reader in background
 * indexing mode and reads the schema's tables, external tables, iceberg tables and views. It then
 * reads their columns in batches while logging progress, and finally reads stored procedures,
 * scalar functions and table functions. Every read goes through the inherited skipIfFailed, and
 * the reader's index refresh is triggered in a finally block.
 */
package com.quabevel.pro.platform.iceberg.core.background;

import com.quabevel.pro.platform.api.background.DbObjectWithColumnsIndexingProgress;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.core.background.AbstractBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatformInstance;
import com.quabevel.pro.platform.iceberg.core.model.IcebergMetadataReader;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeExternalTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeIcebergTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeTable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergSnowflakeView;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IcebergBackgroundObjectsInSchemaIndexingTask
        extends AbstractBackgroundObjectsInSchemaIndexingTask<IcebergPlatformInstance> {
    private static final Logger log = LoggerFactory.getLogger(IcebergBackgroundObjectsInSchemaIndexingTask.class);

    /**
     * Upper size of each column-reading batch, also given to the progress tracker so its batch
     * count matches the partitioning below.
     */
    private static final int DB_OBJECT_WITH_COLUMNS_BATCH_SIZE = 200;

    public IcebergBackgroundObjectsInSchemaIndexingTask(DbObjectFqn schemaFqn,
            IcebergPlatformInstance platformInstance) {
        super(schemaFqn, platformInstance);
    }

    @Override
    protected void doRun() {
        // The reader is obtained with this task as owner, and the whole body runs inside
        // connectWithThrowingAnyExceptionAndRun, so every read shares one reader scoped to
        // rootObjectFqn.
        platformInstance.getMetadataReader(this, MetadataReaderMode.BACKGROUND, MetadataReaderCall.INDEXING).
                connectWithThrowingAnyExceptionAndRun(rootObjectFqn, (IcebergMetadataReader rdr) -> {
                    try {
                        // Collects the FQNs whose columns are read later; the four reads below
                        // append tables, external tables, iceberg tables and views in that order,
                        // and an empty Optional adds nothing.
                        List<DbObjectFqn> objectsWithColumns = new ArrayList<>();

                        skipIfFailed("tables", () -> rdr.readTablesForSchema(rootObjectFqn))
                                .ifPresent(tables -> objectsWithColumns.addAll(tables.stream()
                                        .map(IcebergSnowflakeTable::getFqn).toList()));
                        skipIfFailed("external tables", () -> rdr.readExternalTablesForSchema(rootObjectFqn))
                                .ifPresent(tables -> objectsWithColumns.addAll(tables.stream()
                                        .map(IcebergSnowflakeExternalTable::getFqn).toList()));
                        skipIfFailed("iceberg tables", () -> rdr.readIcebergTablesForSchema(rootObjectFqn))
                                .ifPresent(tables -> objectsWithColumns.addAll(tables.stream()
                                        .map(IcebergSnowflakeIcebergTable::getFqn).toList()));
                        skipIfFailed("views", () -> rdr.readViewsForSchema(rootObjectFqn))
                                .ifPresent(tables -> objectsWithColumns.addAll(tables.stream()
                                        .map(IcebergSnowflakeView::getFqn).toList()));

                        // An empty schema skips both the progress tracker and the column reads.
                        if (!objectsWithColumns.isEmpty()) {
                            DbObjectWithColumnsIndexingProgress progress =
                                    new DbObjectWithColumnsIndexingProgress(objectsWithColumns.size(), DB_OBJECT_WITH_COLUMNS_BATCH_SIZE, log);

                            // Guava partition splits the list into consecutive chunks of at most
                            // 200, so 450 objects give batches of 200, 200 and 50, each read with
                            // one readColumnsForDbObjects call.
                            Lists.partition(objectsWithColumns, DB_OBJECT_WITH_COLUMNS_BATCH_SIZE)
                                    .forEach(batchObjectsWithColumns -> {
                                        progress.logBatchStart(batchObjectsWithColumns.size());

                                        // The column result is only counted by summing the
                                        // per-table list sizes: tables with 3 and 5 columns add 8,
                                        // and an empty map adds 0. An empty Optional adds nothing,
                                        // but the batch finish is still logged.
                                        skipIfFailed("batched columns",
                                                () -> rdr.readColumnsForDbObjects(batchObjectsWithColumns))
                                                .ifPresent(columnsByTable ->
                                                        progress.addProcessedColumnCount(columnsByTable.values().stream()
                                                                .map(List::size)
                                                                .reduce(0, Integer::sum)));

                                        progress.logBatchFinish();
                                    });

                            progress.logFinish();
                        }

                        // The return values of the routine reads are discarded here, and these
                        // reads run only after all column batches.
                        skipIfFailed("stored procedures", () -> rdr.readStoredProceduresForSchema(rootObjectFqn));
                        skipIfFailed("scalar functions", () -> rdr.readScalarFunctionsForSchema(rootObjectFqn));
                        skipIfFailed("table functions", () -> rdr.readTableFunctionsForSchema(rootObjectFqn));
                    } finally {
                        // Runs on every exit from the lambda, including when a read throws or
                        // nothing was found.
                        rdr.triggerIndexRefresh();
                    }
                });
    }
}
