/*
 * Indexes one Oracle schema in the background over a single metadata-reader connection opened for
 * rootObjectFqn. It collects the FQNs of regular tables, external tables, views and materialized
 * views, then reads their columns and foreign keys in batches while logging progress. After that
 * it reads stored procedures and scalar, aggregate and table functions for the whole schema. Each
 * read goes through skipIfFailed, and its result is used only when present, so one kind of object
 * yielding nothing does not stop the others.
 */
package com.quabevel.pro.platform.oracle.core.background;

import com.quabevel.pro.platform.api.background.DbObjectWithColumnsIndexingProgress;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.MetadataReaderMode;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.core.background.AbstractBackgroundObjectsInSchemaIndexingTask;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.OraclePlatformInstance;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleMaterializedView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleTable;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.OracleView;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.OracleTableKind;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.OracleMetadataReader;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.ReadColumnsForObjectListMode;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OracleBackgroundObjectsInSchemaIndexingTask
    extends AbstractBackgroundObjectsInSchemaIndexingTask<OraclePlatformInstance>
{
	private static final Logger log = LoggerFactory.getLogger(OracleBackgroundObjectsInSchemaIndexingTask.class);

	/**
	 * Objects per column and foreign-key batch; for example, 450 collected objects give batches of
	 * 200, 200 and 50.
	 */
	private static final int DB_OBJECT_WITH_COLUMNS_BATCH_SIZE = 200;

	public OracleBackgroundObjectsInSchemaIndexingTask(DbObjectFqn schemaFqn, OraclePlatformInstance platformInstance)
	{
		super(schemaFqn, platformInstance);
	}

	@Override
	protected void doRun()
	{
		// The lambda runs inside connectWithThrowingAnyExceptionAndRun, so every read below shares
		// one reader and connection for rootObjectFqn.
		platformInstance.getMetadataReader(this, MetadataReaderMode.BACKGROUND, MetadataReaderCall.INDEXING).connectWithThrowingAnyExceptionAndRun(rootObjectFqn,
				(OracleMetadataReader rdr) ->
				{
					try
					{
						// explicitly set the container name used for provider selection
						DbObjectName containerName = rootObjectFqn.getObjectNameOrThrow(OracleEntityCategories.ORACLE_DATABASE_CATEGORIES);
						rdr.setProviderForContainerIfNotConnectedByDefault(containerName);

						// Gathers every object kind that has columns, in read order, so their
						// columns and foreign keys can be read together in batches instead of once
						// per kind.
						List<DbObjectFqn> objectsWithColumns = new ArrayList<>();

						skipIfFailed("tables", () -> rdr.readTablesForSchema(rootObjectFqn, OracleTableKind.REGULAR))
								.ifPresent(tables -> objectsWithColumns.addAll(tables.stream().map(OracleTable::getFqn).toList()));

						skipIfFailed("external tables", () -> rdr.readTablesForSchema(rootObjectFqn, OracleTableKind.EXTERNAL))
								.ifPresent(tables -> objectsWithColumns.addAll(tables.stream().map(OracleTable::getFqn).toList()));

						skipIfFailed("views", () -> rdr.readViewsForSchema(rootObjectFqn))
								.ifPresent(views -> objectsWithColumns.addAll(views.stream().map(OracleView::getFqn).toList()));

						skipIfFailed("materialized views", () -> rdr.readMaterializedViewsForSchema(rootObjectFqn))
								.ifPresent(views -> objectsWithColumns.addAll(views.stream().map(OracleMaterializedView::getFqn).toList()));

						// With nothing collected, no progress tracker is created and no batch
						// logging happens; the procedure and function reads still run.
						if (!objectsWithColumns.isEmpty())
						{
							var progress = new DbObjectWithColumnsIndexingProgress(
									objectsWithColumns.size(),
									DB_OBJECT_WITH_COLUMNS_BATCH_SIZE,
									log);

							// Lists.partition gives consecutive sublists of at most the batch
							// size, with only the last one smaller.
							Lists.partition(objectsWithColumns, DB_OBJECT_WITH_COLUMNS_BATCH_SIZE).forEach(
									batchObjectsWithColumns ->
									{
										progress.logBatchStart(batchObjectsWithColumns.size());

										skipIfFailed("batched columns",
												() -> rdr.readColumnsForObjectsWithColumns(
														batchObjectsWithColumns, ReadColumnsForObjectListMode.INDEXING))
												.ifPresent(columnsByTable -> progress.addProcessedColumnCount(
														columnsByTable.values().stream().map(List::size).reduce(0, Integer::sum)));

										// Its result is not used here; it runs on the same batch
										// of FQNs as the column read.
										skipIfFailed("foreign keys", () -> rdr.readForeignKeysForTables(batchObjectsWithColumns));

										progress.logBatchFinish();
									});

							progress.logFinish();
						}

						// These schema-wide reads run after the batches, and each one is wrapped
						// separately.
						skipIfFailed("stored procedures", () -> rdr.readStoredProceduresForSchema(rootObjectFqn));
						skipIfFailed("scalar functions", () -> rdr.readScalarFunctionsForSchema(rootObjectFqn));
						skipIfFailed("aggregate functions", () -> rdr.readAggregateFunctionsForSchema(rootObjectFqn));
						skipIfFailed("table functions", () -> rdr.readTableFunctionsForSchema(rootObjectFqn));
					}
					finally
					{
						// In finally, so the index refresh happens even when a read throws out of
						// the lambda.
						rdr.triggerIndexRefresh();
					}
				}
		);
	}
}
