/*
 * Indexes one database's tables, views, their columns and the tables' foreign keys as a background
 * task. doRun opens a metadata reader in background indexing mode for the root database and,
 * inside that connection, reads tables and views, then columns in batches, then foreign keys for
 * tables only. Each read goes through skipIfFailed, and its result is used only when present, so
 * one failing category does not stop the later ones. The index refresh is triggered after the work
 * whether it finishes or throws.
 */
package com.quabevel.pro.platform.teradata.core.background;

import com.quabevel.pro.platform.api.background.DbObjectWithColumnsIndexingProgress;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.core.background.AbstractBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.teradata.core.TeradataPlatformInstance;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataTable;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.TeradataView;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataMetadataReader;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TeradataBackgroundObjectsInDatabaseIndexingTask extends AbstractBackgroundObjectsInSchemaIndexingTask<TeradataPlatformInstance> {
    private static final Logger log = LoggerFactory.getLogger(TeradataBackgroundObjectsInDatabaseIndexingTask.class);
    /**
     * Used for both column and foreign key batches; for example 450 objects are read as batches of
     * 200, 200 and 50.
     */
    private static final int DB_OBJECT_BATCH_SIZE = 200;

    public TeradataBackgroundObjectsInDatabaseIndexingTask(DbObjectFqn databaseFqn, TeradataPlatformInstance platformInstance) {
        super(databaseFqn, platformInstance);
    }

    @Override
    protected void doRun() {
        // The lambda runs only once the reader has connected to rootObjectFqn.
        platformInstance.getMetadataReader(this, MetadataReaderMode.BACKGROUND, MetadataReaderCall.INDEXING)
                .connectWithThrowingAnyExceptionAndRun(rootObjectFqn, (TeradataMetadataReader reader) -> {
                    try {
                        List<DbObjectFqn> tableFqns = indexObjectsWithColumns(reader);
                        indexForeignKeys(reader, tableFqns);
                    } finally {
                        // Placed in finally so whatever was read before an exception still reaches
                        // the index.
                        reader.triggerIndexRefresh();
                    }
                });
    }

    /**
     * Returns only the table FQNs, because foreign keys are read for tables and never for views.
     */
    private List<DbObjectFqn> indexObjectsWithColumns(TeradataMetadataReader reader) {
        ArrayList<DbObjectFqn> tableFqns = new ArrayList<>();
        skipIfFailed("tables", () -> reader.readTablesForDatabase(rootObjectFqn))
                .ifPresent(tables -> tableFqns.addAll(tables.stream().map(TeradataTable::getFqn).toList()));

        // A separate list is built so that appending the views leaves the returned table list
        // unchanged.
        ArrayList<DbObjectFqn> objectsWithColumns = new ArrayList<>(tableFqns);
        skipIfFailed("views", () -> reader.readViewsForDatabase(rootObjectFqn))
                .ifPresent(views -> objectsWithColumns.addAll(views.stream().map(TeradataView::getFqn).toList()));

        indexColumnsInBatches(reader, objectsWithColumns);
        return tableFqns;
    }

    private void indexColumnsInBatches(TeradataMetadataReader reader, List<DbObjectFqn> objectsWithColumns) {
        // An empty database creates no progress tracker and logs no batch or finish messages.
        if (objectsWithColumns.isEmpty()) {
            return;
        }

        DbObjectWithColumnsIndexingProgress progress = new DbObjectWithColumnsIndexingProgress(
                objectsWithColumns.size(), DB_OBJECT_BATCH_SIZE, log);

        // Lists.partition yields consecutive sublists of at most 200 objects, and each becomes one
        // column read.
        Lists.partition(objectsWithColumns, DB_OBJECT_BATCH_SIZE).forEach(batch -> {
            progress.logBatchStart(batch.size());
            skipIfFailed("columns", () -> reader.readColumnsForObjectsWithColumns(batch))
                    .ifPresent(columnsByObject -> progress.addProcessedColumnCount(
                            columnsByObject.values().stream().mapToLong(List::size).sum()));
            progress.logBatchFinish();
        });
        progress.logFinish();
    }

    private void indexForeignKeys(TeradataMetadataReader reader, List<DbObjectFqn> tableFqns) {
        // The returned foreign keys are not used here, and an empty table list produces no batches
        // at all.
        Lists.partition(tableFqns, DB_OBJECT_BATCH_SIZE).forEach(batch ->
                skipIfFailed("foreign keys", () -> reader.readForeignKeysForTables(batch)));
    }
}
