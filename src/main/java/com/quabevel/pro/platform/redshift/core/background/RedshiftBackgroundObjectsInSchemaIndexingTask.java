/*
 * Indexes the metadata of one Redshift schema as a background task. doRun opens a metadata reader
 * in background indexing mode for the root FQN and picks a method by the schema's category:
 * regular or system, external, or consumer shared. Each method first gathers the FQNs of objects
 * that have columns. It then reads their columns in batches of 200 while logging progress, and for
 * regular schemas it finishes by reading stored procedures and functions. Every read except the
 * external-table listing goes through the inherited skipIfFailed, and its Optional result is used
 * only when present.
 */
package com.quabevel.pro.platform.redshift.core.background;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.background.DbObjectWithColumnsIndexingProgress;
import com.quabevel.pro.platform.api.model.ColumnUtil;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.background.AbstractBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatformInstance;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.external.RedshiftExternalTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftMaterializedView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.RedshiftView;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared.RedshiftSharedTable;
import com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.shared.RedshiftSharedView;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.RedshiftMetadataReader;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedshiftBackgroundObjectsInSchemaIndexingTask extends AbstractBackgroundObjectsInSchemaIndexingTask<RedshiftPlatformInstance> {

    /**
     * Handed to each DbObjectWithColumnsIndexingProgress so that batch progress is logged under
     * this class.
     */
    private static final Logger log = LoggerFactory.getLogger(RedshiftBackgroundObjectsInSchemaIndexingTask.class);

    /**
     * Caps the number of FQNs sent to one column read; for example, 450 objects are read in three
     * batches of 200, 200 and 50.
     */
    private static final int DB_OBJECT_WITH_COLUMNS_BATCH_SIZE = 200;

    /**
     * @param rootObjectFqn     FQN of the schema to index
     * @param platformInstance  Reference to Redshift platform instance needed inside task
     */
    public RedshiftBackgroundObjectsInSchemaIndexingTask(final DbObjectFqn rootObjectFqn,
            final RedshiftPlatformInstance platformInstance) {
        super(rootObjectFqn, platformInstance);
    }

    @Override
    protected void doRun() {
        // The reader is bound to this task and marked as a background indexing call, and the
        // lambda runs only once it is connected to the root FQN.
        platformInstance.getMetadataReader(this, MetadataReaderMode.BACKGROUND, MetadataReaderCall.INDEXING)
                .connectWithThrowingAnyExceptionAndRun(rootObjectFqn, (RedshiftMetadataReader rdr) -> {
                    // The finally block calls triggerIndexRefresh even when an index method throws
                    // or the category is unsupported, so whatever was read before a failure is
                    // still refreshed.
                    try {
                        if (rootObjectFqn.isObject(EntityCategory.SCHEMAS)) {
                            indexRegularOrSystemSchema(rdr);
                        } else if (rootObjectFqn.isObject(RedshiftEntityCategories.EXTERNAL_SCHEMAS)) {
                            indexExternalSchema(rdr);
                        } else if (rootObjectFqn.isObject(RedshiftEntityCategories.SHARED_SCHEMAS)) {
                            indexConsumerSharedSchema(rdr);
                        } else {
                            // Any root whose category is not one of the three schema categories is
                            // rejected with an unsupported-enum message naming that category.
                            throw new QuabevelRuntimeException(
                                    Messages.getUnsupportedEnumMessage(rootObjectFqn.getCategoryOrThrow().getName(),
                                            "Schema category"));
                        }
                    } finally {
                        rdr.triggerIndexRefresh();
                    }
                });
    }

    private void indexRegularOrSystemSchema(final RedshiftMetadataReader rdr) {
        // Tables, views and materialized views are pooled into one list so that their columns can
        // share batches; a category whose read yields nothing adds no entries.
        final List<DbObjectFqn> objectsWithColumns = new ArrayList<>();

        skipIfFailed("tables", () -> rdr.readTablesForSchema(rootObjectFqn))
                .ifPresent(tables -> objectsWithColumns.addAll(tables.stream().map(RedshiftTable::getFqn).toList()));

        skipIfFailed("views", () -> rdr.readViewsForSchema(rootObjectFqn))
                .ifPresent(views -> objectsWithColumns.addAll(views.stream().map(RedshiftView::getFqn).toList()));

        skipIfFailed("materialized views", () -> rdr.readMaterializedViewsForSchema(rootObjectFqn))
                .ifPresent(views -> objectsWithColumns.addAll(views.stream()
                        .map(RedshiftMaterializedView::getFqn).toList()));

        // When the schema has no objects with columns, the progress tracker and the batch loop are
        // skipped entirely, but routines are still read below.
        if (!objectsWithColumns.isEmpty()) {
            final var progress = new DbObjectWithColumnsIndexingProgress(objectsWithColumns.size(),
                    DB_OBJECT_WITH_COLUMNS_BATCH_SIZE, log);

            Lists.partition(objectsWithColumns, DB_OBJECT_WITH_COLUMNS_BATCH_SIZE).forEach(batchObjectsWithColumns -> {
                progress.logBatchStart(batchObjectsWithColumns.size());

                // The result maps each object FQN to its column list, and foreign keys for the
                // same batch are read only when this column read yields a value.
                skipIfFailed("batched columns",
                        () -> rdr.readColumnsForObjectsWithColumns(batchObjectsWithColumns)).ifPresent(columnsByTable -> {

                    // Adds the total column count of the batch to the progress, e.g. lists of 3, 5
                    // and 0 columns add 8.
                    progress.addProcessedColumnCount(columnsByTable.values().stream()
                            .map(List::size)
                            .reduce(0, Integer::sum));

                    // Only tables and system tables in the batch are passed on for foreign keys,
                    // so views and materialized views are filtered out here.
                    final List<DbObjectFqn> tables = batchObjectsWithColumns.stream()
                            .filter(c -> c.getCategoryOrThrow() == EntityCategory.TABLES
                                    || c.getCategoryOrThrow() == EntityCategory.SYSTEM_TABLES)
                            .toList();

                    if (!tables.isEmpty()) {
                        // Foreign keys report columns by position, and the callback turns each
                        // position into a column name using the column map read for this same
                        // batch, which is why this step must follow the column read.
                        skipIfFailed("foreign keys", () -> rdr.readForeignKeysForTables(tables,
                                (parentFqn, position, relevantFqn) -> ColumnUtil.getColumnNameForPosition(position,
                                        columnsByTable.get(parentFqn), relevantFqn)));
                    }
                });

                // Runs whether or not the column read produced a value, so every batch that was
                // started is also logged as finished.
                progress.logBatchFinish();
            });

            progress.logFinish();
        }

        // These routine reads do not depend on the object list and run even when the schema has no
        // tables or views.
        skipIfFailed("stored procedures", () -> rdr.readStoredProceduresForSchema(rootObjectFqn));

        skipIfFailed("scalar functions", () -> rdr.readScalarFunctionsForSchema(rootObjectFqn));

        skipIfFailed("aggregate functions", () -> rdr.readAggregateFunctionsForSchema(rootObjectFqn));
    }

    private void indexExternalSchema(final RedshiftMetadataReader rdr) {
        // This listing is not wrapped in skipIfFailed, so a failure here leaves doRun, although
        // the index refresh in its finally block still runs.
        final List<DbObjectFqn> objectsWithColumns = rdr.readExternalTables(rootObjectFqn)
                .stream().map(RedshiftExternalTable::getFqn).toList();

        if (!objectsWithColumns.isEmpty()) {
            final var progress = new DbObjectWithColumnsIndexingProgress(objectsWithColumns.size(),
                    DB_OBJECT_WITH_COLUMNS_BATCH_SIZE, log);

            Lists.partition(objectsWithColumns, DB_OBJECT_WITH_COLUMNS_BATCH_SIZE).forEach(batchObjectsWithColumns -> {
                progress.logBatchStart(batchObjectsWithColumns.size());

                // External tables only have their columns counted; this method has no foreign-key
                // step and no routine reads.
                skipIfFailed("batched columns",
                        () -> rdr.readColumnsForObjectsWithColumns(batchObjectsWithColumns)).ifPresent(columnsByTable ->
                                progress.addProcessedColumnCount(columnsByTable.values().stream()
                                        .map(List::size)
                                        .reduce(0, Integer::sum)));

                progress.logBatchFinish();
            });

            progress.logFinish();
        }
    }

    private void indexConsumerSharedSchema(final RedshiftMetadataReader rdr) {
        // Shared tables and views are pooled in the same way as in a regular schema, but with no
        // materialized views.
        final List<DbObjectFqn> objectsWithColumns = new ArrayList<>();

        skipIfFailed("tables", () -> rdr.readSharedTables(rootObjectFqn))
                .ifPresent(tables -> objectsWithColumns.addAll(tables.stream().map(RedshiftSharedTable::getFqn).toList()));

        skipIfFailed("views", () -> rdr.readSharedViews(rootObjectFqn))
                .ifPresent(views -> objectsWithColumns.addAll(views.stream().map(RedshiftSharedView::getFqn).toList()));

        if (!objectsWithColumns.isEmpty()) {
            final var progress = new DbObjectWithColumnsIndexingProgress(objectsWithColumns.size(),
                    DB_OBJECT_WITH_COLUMNS_BATCH_SIZE, log);

            Lists.partition(objectsWithColumns, DB_OBJECT_WITH_COLUMNS_BATCH_SIZE).forEach(batchObjectsWithColumns -> {
                progress.logBatchStart(batchObjectsWithColumns.size());

                skipIfFailed("batched columns",
                        () -> rdr.readColumnsForObjectsWithColumns(batchObjectsWithColumns)).ifPresent(columnsByTable ->
                                progress.addProcessedColumnCount(columnsByTable.values().stream()
                                        .map(List::size)
                                        .reduce(0, Integer::sum)));

                progress.logBatchFinish();
            });

            progress.logFinish();
        }

        // Scalar functions are the only routine kind read for a consumer shared schema.
        skipIfFailed("scalar functions", () -> rdr.readSharedScalarFunctions(rootObjectFqn));
    }

}
