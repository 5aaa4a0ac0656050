/*
 * Declares the reads a BigQuery metadata reader offers on top of the generic MetadataReader: the
 * server, its projects, the datasets of a project, the tables, views, materialized views and
 * external tables of a dataset with their columns, partition values and keys, and the routines and
 * models of a dataset with their training runs. Each read is addressed by the DbObjectFqn of the
 * object or its parent, and counting reads return either per-category maps or a single Integer.
 * The only behavior defined here is the default component read, which serves table columns through
 * readObjectColumns.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.ComponentDbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDataset;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryProject;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryServer;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModel;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelTrainingRun;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryColumn;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryExternalTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryMaterializedView;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryPartitionValue;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryView;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryForeignKey;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryReferencedBy;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryTablePrimaryAndForeignKeys;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryScalarFunction;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryStoredProcedure;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryTableFunction;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import static com.quabevel.pro.platform.api.infrastructure.reader.Messages.getUnsupportedComponentCategoryMessage;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;

public interface BigQueryMetadataReader extends MetadataReader {

    BigQueryServer readServer();

    List<BigQueryProject> readProjects();

    List<BigQueryDataset> readDatasetsForProject(DbObjectFqn totalProjectPublicDatasetsFqn);

    /**
     * Returns how many objects with columns the parent holds, split by entity category rather than
     * given as one total.
     */
    Map<EntityCategory, Integer> readObjectWithColumnsCount(DbObjectFqn parentFqn);

    List<BigQueryTable> readTablesForDataset(DbObjectFqn datasetFqn);

    List<BigQueryView> readViewsForDataset(DbObjectFqn datasetFqn);

    List<BigQueryMaterializedView> readMaterializedViewsForDataset(DbObjectFqn datasetFqn);

    List<BigQueryExternalTable> readExternalTablesForDataset(DbObjectFqn filteredDatasetFqn);

    List<BigQueryColumn> readObjectColumns(DbObjectFqn objectFqn);

    /**
     * Batch form of readObjectColumns that returns one list of columns for each requested object,
     * keyed by that object's fqn.
     */
    Map<DbObjectFqn, List<BigQueryColumn>> readColumnsForObjectsWithColumns(List<DbObjectFqn> objectsWithColumnsFqnList);

    List<BigQueryPartitionValue> readPartitionValuesForObjectWithColumns(DbObjectFqn objectWithColumnsFqn);

    BigQueryTablePrimaryAndForeignKeys readTablePrimaryAndForeignKeys(DbObjectFqn tableFqn);

    List<BigQueryReferencedBy> readTableReferencedBys(DbObjectFqn tableFqn);

    List<BigQueryForeignKey> readForeignKeysForTableList(List<DbObjectFqn> tablesFqnList);

    /**
     * Routine counts are likewise split by entity category, while readModelCount returns a single
     * Integer.
     */
    Map<EntityCategory, Integer> readRoutineCount(DbObjectFqn datasetFqn);

    List<BigQueryStoredProcedure> readStoredProceduresForDataset(DbObjectFqn filteredDatasetFqn);

    List<BigQueryScalarFunction> readScalarFunctionsForDataset(DbObjectFqn filteredDatasetFqn);

    List<BigQueryTableFunction> readTableFunctionsForDataset(DbObjectFqn filteredDatasetFqn);

    Integer readModelCount(DbObjectFqn filteredDatasetFqn);

    List<BigQueryModel> readModelsForDataset(DbObjectFqn datasetFqn);

    /**
     * Training run lookups return Optional, so callers must handle an empty result for the given
     * fqn; readTrainingRun selects a single run by its ZonedDateTime.
     */
    Optional<List<ZonedDateTime>> readTrainingRunList(DbObjectFqn componentOrEntityFqn);

    Optional<BigQueryModelTrainingRun> readTrainingRun(DbObjectFqn componentOrEntityFqn, ZonedDateTime trainingRunDateTime);

    @Override
    SqlIdentifierNormalizer getSqlIdentifierNormalizerOrThrow();

    boolean isInPublicProject(DbObjectFqn objectFqn);

    @Override
    default List<ComponentDbObject> readComponentsByFqn(DbObjectFqn entityObjectFqn, EntityCategory componentCategory) {
        // Only TABLE_COLUMNS is served. The columns are copied into a new ArrayList so that the
        // BigQueryColumn list can be returned as a list of ComponentDbObject, and every other
        // category throws QuabevelRuntimeException with the unsupported-category message.
        if (componentCategory == TABLE_COLUMNS) {
            return new ArrayList<>(readObjectColumns(entityObjectFqn));
        } else {
            throw new QuabevelRuntimeException(getUnsupportedComponentCategoryMessage(componentCategory));
        }
    }
}
