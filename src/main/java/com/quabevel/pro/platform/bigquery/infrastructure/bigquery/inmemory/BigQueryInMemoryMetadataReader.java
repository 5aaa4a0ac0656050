/*
 * Answers BigQuery metadata reads from objects held in memory. Objects passed to the constructor
 * go to the base class, and the read methods query its inherited objectsByType map by entity
 * category. Most reads cast a category's list to the BigQuery type, keep entries whose fqn
 * startsWith the requested parent fqn, and sort them with DB_OBJECT_COMPARATOR. Model training
 * runs are kept in a separate map keyed by model fqn, and the training-run reads find them only
 * after add has registered them. The two bulk reads, for columns and foreign keys over a list,
 * throw instead of answering.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.inmemory;

import static com.quabevel.pro.platform.api.model.DbObjectComparator.DB_OBJECT_COMPARATOR;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.DATASETS;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.MODELS;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.PROJECTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SERVERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;

import com.quabevel.pro.platform.api.model.DbObject;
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
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryPrimaryKey;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryReferencedBy;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint.BigQueryTablePrimaryAndForeignKeys;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryScalarFunction;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryStoredProcedure;
import com.quabevel.pro.platform.bigquery.core.model.routine.BigQueryTableFunction;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryMetadataReader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.infrastructure.inmemory.AbstractInMemoryMetadataReader;

import java.time.ZonedDateTime;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class BigQueryInMemoryMetadataReader extends AbstractInMemoryMetadataReader
    implements BigQueryMetadataReader {
  // This is a map of Model DbObjectFqns to List of ModelTrainingRuns
  private final Map<DbObjectFqn, List<BigQueryModelTrainingRun>> modelTrainigRuns = new HashMap<>();

  /**
   * Each object is handed to the base class as is; reads of a category that holds no objects
   * return empty lists through getOrDefault.
   */
  public BigQueryInMemoryMetadataReader(DbObject... objects) {
    super(objects);
  }

  /**
   * Registers the training runs for one model fqn. A second call with the same fqn replaces the
   * earlier list, and the list is stored as given, so later changes to it show up in reads.
   */
  public void add(DbObjectFqn modelFqn, List<BigQueryModelTrainingRun> trainingRuns) {
    modelTrainigRuns.put(modelFqn, trainingRuns);
  }

  /**
   * Reports every fqn as outside a public project, whatever objects are loaded.
   */
  @Override
  public boolean isInPublicProject(final DbObjectFqn fqn) {
    return false;
  }

  /**
   * Returns the first entry of the servers list, or null when that list is empty; no sort is
   * applied, so with several servers the list's first entry wins.
   */
  @Override
  public BigQueryServer readServer() {
    return objectsByType.get(SERVERS).stream()
        .map(BigQueryServer.class::cast)
        .findFirst()
        .orElse(null);
  }

  @Override
  public List<BigQueryProject> readProjects() {
    return objectsByType.getOrDefault(PROJECTS, List.of()).stream()
        .map(BigQueryProject.class::cast)
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  /**
   * Datasets are matched by equality of their project name with the object name taken from the
   * given fqn, not by fqn prefix as the other reads do. For example, a project fqn named analytics
   * returns only datasets whose getProjectName() equals analytics.
   */
  @Override
  public List<BigQueryDataset> readDatasetsForProject(DbObjectFqn databaseFqn) {
    var dbName = databaseFqn.getObjectNameOrThrow();
    return objectsByType.getOrDefault(DATASETS, List.of()).stream()
        .map(BigQueryDataset.class::cast)
        .filter(s -> s.getProjectName().equals(dbName))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  /**
   * The four column-bearing category counts come from the inherited getCategoryCount; Map.of makes
   * the result unmodifiable, so callers cannot add or change entries.
   */
  @Override
  public Map<EntityCategory, Integer> readObjectWithColumnsCount(DbObjectFqn datasetFqn) {
    return Map.of(
        TABLES, getCategoryCount(datasetFqn, TABLES),
        VIEWS, getCategoryCount(datasetFqn, VIEWS),
        MATERIALIZED_VIEWS, getCategoryCount(datasetFqn, MATERIALIZED_VIEWS),
        EXTERNAL_TABLES, getCategoryCount(datasetFqn, EXTERNAL_TABLES));
  }

  /**
   * Same approach as readObjectWithColumnsCount, applied to the three routine categories.
   */
  @Override
  public Map<EntityCategory, Integer> readRoutineCount(DbObjectFqn datasetFqn) {
    return Map.of(
        STORED_PROCEDURES, getCategoryCount(datasetFqn, STORED_PROCEDURES),
        SCALAR_FUNCTIONS, getCategoryCount(datasetFqn, SCALAR_FUNCTIONS),
        TABLE_FUNCTIONS, getCategoryCount(datasetFqn, TABLE_FUNCTIONS));
  }

  /**
   * With no tables loaded, getOrDefault supplies List.of() and the result is an empty list, never
   * null; toList also makes the result unmodifiable.
   */
  @Override
  public List<BigQueryTable> readTablesForDataset(DbObjectFqn datasetFqn) {
    return objectsByType.getOrDefault(TABLES, List.of()).stream()
        .map(BigQueryTable.class::cast)
        .filter(s -> s.getFqn().startsWith(datasetFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<BigQueryView> readViewsForDataset(DbObjectFqn datasetFqn) {
    return objectsByType.getOrDefault(VIEWS, List.of()).stream()
        .map(BigQueryView.class::cast)
        .filter(s -> s.getFqn().startsWith(datasetFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<BigQueryMaterializedView> readMaterializedViewsForDataset(DbObjectFqn datasetFqn) {
    return objectsByType.getOrDefault(MATERIALIZED_VIEWS, List.of()).stream()
        .map(BigQueryMaterializedView.class::cast)
        .filter(s -> s.getFqn().startsWith(datasetFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<BigQueryExternalTable> readExternalTablesForDataset(final DbObjectFqn datasetFqn) {
    return objectsByType.getOrDefault(EXTERNAL_TABLES, List.of()).stream()
        .map(BigQueryExternalTable.class::cast)
        .filter(s -> s.getFqn().startsWith(datasetFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  /**
   * Both sorts run, and the later sort by DB_OBJECT_COMPARATOR decides the final order.
   * Stream.sorted is stable on this ordered stream, so column position only orders columns that
   * the comparator treats as equal.
   */
  @Override
  public List<BigQueryColumn> readObjectColumns(DbObjectFqn objectFqn) {
    return objectsByType.getOrDefault(TABLE_COLUMNS, List.of()).stream()
        .map(BigQueryColumn.class::cast)
        .filter(s -> s.getFqn().startsWith(objectFqn))
        .sorted(Comparator.comparingInt(BigQueryColumn::getPosition))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<BigQueryStoredProcedure> readStoredProceduresForDataset(DbObjectFqn datasetFqn) {
    return objectsByType.getOrDefault(STORED_PROCEDURES, List.of()).stream()
        .map(BigQueryStoredProcedure.class::cast)
        .filter(s -> s.getFqn().startsWith(datasetFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<BigQueryScalarFunction> readScalarFunctionsForDataset(DbObjectFqn datasetFqn) {
    return objectsByType.getOrDefault(SCALAR_FUNCTIONS, List.of()).stream()
        .map(BigQueryScalarFunction.class::cast)
        .filter(s -> s.getFqn().startsWith(datasetFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  @Override
  public List<BigQueryTableFunction> readTableFunctionsForDataset(DbObjectFqn datasetFqn) {
    return objectsByType.getOrDefault(TABLE_FUNCTIONS, List.of()).stream()
        .map(BigQueryTableFunction.class::cast)
        .filter(s -> s.getFqn().startsWith(datasetFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  /**
   * Throws UnsupportedOperationException for every input, so code run against this reader has to
   * read columns one object at a time through readObjectColumns.
   */
  @Override
  public Map<DbObjectFqn, List<BigQueryColumn>> readColumnsForObjectsWithColumns(
      List<DbObjectFqn> objectNames) {
    throw new UnsupportedOperationException();
  }

  /**
   * Selects partition values under the table fqn; with no partitions loaded the result is an empty
   * list.
   */
  @Override
  public List<BigQueryPartitionValue> readPartitionValuesForObjectWithColumns(
      final DbObjectFqn tableFqn) {
    return objectsByType.getOrDefault(TABLE_PARTITIONS, List.of()).stream()
        .map(BigQueryPartitionValue.class::cast)
        .filter(s -> s.getFqn().startsWith(tableFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  /**
   * The primary key is the first match under the table, or null when none is loaded. It is not
   * sorted, so with several matches the order of the stored list decides which one is used. The
   * foreign keys are all matches, sorted, and both parts go into one result object.
   */
  @Override
  public BigQueryTablePrimaryAndForeignKeys readTablePrimaryAndForeignKeys(DbObjectFqn tableFqn) {
    var primaryKey =
        objectsByType.getOrDefault(PRIMARY_KEYS, List.of()).stream()
            .map(BigQueryPrimaryKey.class::cast)
            .filter(s -> s.getFqn().startsWith(tableFqn))
            .findFirst()
            .orElse(null);
    var fks =
        objectsByType.getOrDefault(FOREIGN_KEYS, List.of()).stream()
            .map(BigQueryForeignKey.class::cast)
            .filter(s -> s.getFqn().startsWith(tableFqn))
            .sorted(DB_OBJECT_COMPARATOR)
            .toList();

    return new BigQueryTablePrimaryAndForeignKeys(primaryKey, fks);
  }

  @Override
  public List<BigQueryReferencedBy> readTableReferencedBys(DbObjectFqn tableFqn) {
    return objectsByType.getOrDefault(REFERENCED_BY, List.of()).stream()
        .map(BigQueryReferencedBy.class::cast)
        .filter(s -> s.getFqn().startsWith(tableFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  /**
   * Throws UnsupportedOperationException for every input, including an empty list.
   */
  @Override
  public List<BigQueryForeignKey> readForeignKeysForTableList(List<DbObjectFqn> tables) {
    throw new UnsupportedOperationException();
  }

  /**
   * Uses the same counting helper as the dataset counts, applied to the models category.
   */
  @Override
  public Integer readModelCount(DbObjectFqn datasetFqn) {
    return getCategoryCount(datasetFqn, MODELS);
  }

  @Override
  public List<BigQueryModel> readModelsForDataset(DbObjectFqn datasetFqn) {
    return objectsByType.getOrDefault(MODELS, List.of()).stream()
        .map(BigQueryModel.class::cast)
        .filter(s -> s.getFqn().startsWith(datasetFqn))
        .sorted(DB_OBJECT_COMPARATOR)
        .toList();
  }

  /**
   * An empty Optional means no runs were registered for the model. A model registered with an
   * empty list yields a present, empty list. Start times keep the order of the registered list.
   */
  @Override
  public Optional<List<ZonedDateTime>> readTrainingRunList(DbObjectFqn modelFqn) {
    return Optional.ofNullable(modelTrainigRuns.get(modelFqn))
        .map(runs -> runs.stream().map(BigQueryModelTrainingRun::getStartTime).toList());
  }

  /**
   * Start times are compared with ZonedDateTime.equals, which also compares the zone: a run stored
   * at 10:00Z is not found by 11:00+01:00, though both are the same instant. If several runs share
   * a start time, the first in the list is returned. An unknown model gives an empty Optional.
   * runStartTime must not be null when the model has runs, because equals is called on it.
   */
  @Override
  public Optional<BigQueryModelTrainingRun> readTrainingRun(
      DbObjectFqn modelFqn, ZonedDateTime runStartTime) {
    return Optional.ofNullable(modelTrainigRuns.get(modelFqn))
        .flatMap(runs -> runs.stream().filter(run -> runStartTime.equals(run.getStartTime())).findFirst());
  }
}
