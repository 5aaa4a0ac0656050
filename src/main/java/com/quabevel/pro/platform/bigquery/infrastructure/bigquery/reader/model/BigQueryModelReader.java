/*
 * Reads BigQuery ML model metadata through GoogleCloudMetadataProvider and converts the Google
 * client objects into the platform's own BigQuery model types. The public readers take the
 * connection info from the context's provider, ask GoogleCloudMetadataProvider for the data, and
 * then do one of three things: build models that carry only an FQN (list reads), build one model
 * with full properties (single read), or pick training runs by their start time. The private
 * mappers follow the shape of the Google API objects. Each one checks for null first, returns null
 * for an absent object and usually an empty list for an absent list, and then maps its children.
 * Column, feature and table names are parsed through DbObjectNameUtil with the context's
 * SqlQuoter. All methods are static and share no mutable state.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.model;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.bigquery.core.connection.info.BigQueryJdbcConnectionInfo;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDataset;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryLabel;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModel;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelAggregateClassificationMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelArimaCoefficients;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelArimaFittingMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelArimaForecastingMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelArimaModelInfo;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelArimaOrder;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelArimaResult;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelArimaSingleModelForecastingMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelBinaryClassificationMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelBinaryConfusionMatrix;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelCategoricalValue;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelCategoryCount;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelCluster;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelClusterInfo;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelClusteringMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelColumn;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelConfusionMatrix;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelDataSplitResult;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelDataType;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelDimensionalityReductionMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelEncryptionConfiguration;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelEntry;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelEvaluationMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelExplanation;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelFeatureValue;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelGlobalExplanation;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelIterationResult;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelMultiClassClassificationMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelPrincipalComponentInfo;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelProperties;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelRankingMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelRegressionMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelRow;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelTrainingOptions;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelTrainingRun;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.query.execution.BigQueryDataProvider;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.googlecloud.GoogleCloudMetadataProvider;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryFqnList;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util.BigQueryReaderUtil;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.google.api.services.bigquery.model.AggregateClassificationMetrics;
import com.google.api.services.bigquery.model.ArimaCoefficients;
import com.google.api.services.bigquery.model.ArimaFittingMetrics;
import com.google.api.services.bigquery.model.ArimaForecastingMetrics;
import com.google.api.services.bigquery.model.ArimaModelInfo;
import com.google.api.services.bigquery.model.ArimaOrder;
import com.google.api.services.bigquery.model.ArimaResult;
import com.google.api.services.bigquery.model.ArimaSingleModelForecastingMetrics;
import com.google.api.services.bigquery.model.BigqueryEntry;
import com.google.api.services.bigquery.model.BinaryClassificationMetrics;
import com.google.api.services.bigquery.model.BinaryConfusionMatrix;
import com.google.api.services.bigquery.model.CategoricalValue;
import com.google.api.services.bigquery.model.CategoryCount;
import com.google.api.services.bigquery.model.Cluster;
import com.google.api.services.bigquery.model.ClusterInfo;
import com.google.api.services.bigquery.model.ClusteringMetrics;
import com.google.api.services.bigquery.model.ConfusionMatrix;
import com.google.api.services.bigquery.model.DataSplitResult;
import com.google.api.services.bigquery.model.DimensionalityReductionMetrics;
import com.google.api.services.bigquery.model.EvaluationMetrics;
import com.google.api.services.bigquery.model.Explanation;
import com.google.api.services.bigquery.model.FeatureValue;
import com.google.api.services.bigquery.model.GlobalExplanation;
import com.google.api.services.bigquery.model.IterationResult;
import com.google.api.services.bigquery.model.MultiClassClassificationMetrics;
import com.google.api.services.bigquery.model.PrincipalComponentInfo;
import com.google.api.services.bigquery.model.RankingMetrics;
import com.google.api.services.bigquery.model.RegressionMetrics;
import com.google.api.services.bigquery.model.Row;
import com.google.api.services.bigquery.model.TableReference;
import com.google.api.services.bigquery.model.TrainingOptions;
import com.google.api.services.bigquery.model.TrainingRun;
import com.google.cloud.bigquery.EncryptionConfiguration;
import com.google.cloud.bigquery.Model;
import com.google.cloud.bigquery.StandardSQLDataType;
import com.google.cloud.bigquery.StandardSQLField;
import com.google.cloud.bigquery.StandardSQLStructType;

import java.time.ZonedDateTime;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static-only holder of the reader and mapper methods. Each method works only from its arguments
 * and the provider passed in, so calls can be made in any order and from any number of callers
 * without setup.
 */
public final class BigQueryModelReader {
  private static final Logger log = LoggerFactory.getLogger(BigQueryModelReader.class);

  /**
   * Private so the class cannot be instantiated; every use goes through the static methods.
   */
  private BigQueryModelReader() {
  }

  /**
   * Returns the provider's model count for one dataset. The context's provider must be a
   * BigQueryDataProvider. The cast that extracts the connection info throws ClassCastException for
   * any other provider, and the same cast appears in every public method except the
   * readModelsByFqns overload that receives connection info directly.
   */
  public static Integer readModelCount(
      DbObjectFqn datasetFqn,
      MetadataReaderContext context,
      GoogleCloudMetadataProvider cloudMetadataProvider) {
    return cloudMetadataProvider.getModelCount(((BigQueryDataProvider) context.getProvider()).getConnectionInfo(), datasetFqn);
  }

  /**
   * Reads every model of one dataset as FQN-only BigQueryModel objects whose properties are null.
   */
  public static List<BigQueryModel> readModelsForDataset(
      DbObjectFqn datasetFqn,
      MetadataReaderContext context,
      GoogleCloudMetadataProvider cloudMetadataProvider) {
    // Wraps the single dataset FQN in a BigQueryFqnList, so the dataset-wide read goes through the
    // same provider call and FQN construction as reads of explicit model FQNs.
    BigQueryFqnList fqnList = new BigQueryFqnList(datasetFqn);
    // Delegates to the overload at the end of the class, which builds models with FQNs only.
    return readModelsByFqns(fqnList, ((BigQueryDataProvider) context.getProvider()).getConnectionInfo(), context, cloudMetadataProvider);
  }

  /**
   * Reads the models named by an explicit FQN list and returns them in the same FQN-only form as
   * readModelsForDataset.
   */
  public static List<BigQueryModel> readModelsByFqns(
      List<DbObjectFqn> modelFqns,
      MetadataReaderContext context,
      GoogleCloudMetadataProvider cloudMetadataProvider) {
    // BigQueryReaderUtil turns the plain FQN list into a BigQueryFqnList. Both the provider query
    // and the dataset FQN used for every result come from this object.
    BigQueryFqnList fqnList = BigQueryReaderUtil.getFqnList(modelFqns);
    return readModelsByFqns(fqnList, ((BigQueryDataProvider) context.getProvider()).getConnectionInfo(), context, cloudMetadataProvider);
  }

  /**
   * Loads one model and, unlike the list reads, builds its full property set. An absent model
   * yields Optional.empty rather than an exception from this method. The FQN stored on the result
   * is the one passed in, not one rebuilt from the model's own ID.
   */
  public static Optional<BigQueryModel> readModel(
      DbObjectFqn modelFqn,
      MetadataReaderContext context,
      GoogleCloudMetadataProvider cloudMetadataProvider) {
    // The context's quoter is passed down so that column names inside the properties are parsed
    // the same way as names elsewhere in the reader.
    return cloudMetadataProvider.getModel(((BigQueryDataProvider) context.getProvider()).getConnectionInfo(), modelFqn)
        .map(model -> new BigQueryModel(modelFqn, readProperties(model, context.getQuoter())));
  }

  /**
   * Lists the start time of each training run of a model. Callers can pass these values to
   * readTrainingRun to fetch one run in full.
   */
  public static Optional<List<ZonedDateTime>> readTrainingRunList(
      DbObjectFqn modelFqn,
      MetadataReaderContext context,
      GoogleCloudMetadataProvider cloudMetadataProvider) {
    // There are three outcomes. A missing model gives Optional.empty. A model whose training run
    // list is null gives an Optional holding an empty list. Otherwise there is one timestamp per
    // run, in the order the model returns the runs.
    return cloudMetadataProvider.getModel(((BigQueryDataProvider) context.getProvider()).getConnectionInfo(), modelFqn)
        .map(
            model ->
                model.getTrainingRuns() == null
                    ? List.of()
                    : model.getTrainingRuns().stream()
                        .map(run -> GoogleCloudMetadataProvider.getZonedDateTime(run.getTrainingStartTime()))
                        .toList());
  }

  /**
   * Finds the training run whose start time equals runStartTime and maps it in full. Matching uses
   * ZonedDateTime.equals, which compares local date-time, offset and zone. The caller should
   * therefore pass a value produced by the same getZonedDateTime conversion that
   * readTrainingRunList uses, because the same instant in another zone does not match.
   * runStartTime must not be null, since equals is called on it.
   */
  public static Optional<BigQueryModelTrainingRun> readTrainingRun(
      DbObjectFqn modelFqn,
      ZonedDateTime runStartTime,
      MetadataReaderContext context,
      GoogleCloudMetadataProvider cloudMetadataProvider) {
    // flatMap makes both a missing model and a model with no matching run come back as
    // Optional.empty, so the result alone does not tell the two cases apart. If several runs share
    // a start time, findFirst keeps the earliest in list order.
    return cloudMetadataProvider.getModel(((BigQueryDataProvider) context.getProvider()).getConnectionInfo(), modelFqn)
        .flatMap(
            model ->
                model.getTrainingRuns() == null
                    ? Optional.empty()
                    : model.getTrainingRuns().stream()
                        .filter(run -> runStartTime.equals(GoogleCloudMetadataProvider.getZonedDateTime(run.getTrainingStartTime())))
                        .map(run -> mapTrainingRun(run, context.getQuoter()))
                        .findFirst());
  }

  /**
   * Copies the top-level model fields into BigQueryModelProperties. Every timestamp goes through
   * getZonedDateTime. Labels and both column lists come out empty, never null, when the model has
   * none. Encryption stays null when no configuration is set.
   */
  private static BigQueryModelProperties readProperties(Model model, SqlQuoter quoter) {
    // trainingRunCount is 0 when the run list is null, so size() is never called on a null list.
    // The run details themselves are not copied here; readTrainingRun maps them on request.
    return BigQueryModelProperties.builder()
        .etag(model.getEtag())
        .description(model.getDescription())
        .modelType(model.getModelType())
        .friendlyName(model.getFriendlyName())
        .creationTime(GoogleCloudMetadataProvider.getZonedDateTime(model.getCreationTime()))
        .lastModifiedTime(GoogleCloudMetadataProvider.getZonedDateTime(model.getLastModifiedTime()))
        .expirationTime(GoogleCloudMetadataProvider.getZonedDateTime(model.getExpirationTime()))
        .labels(mapLabels(model.getLabels()))
        .location(model.getLocation())
        .trainingRunCount(model.getTrainingRuns() == null ? 0 : model.getTrainingRuns().size())
        .featureColumns(mapColumns(model.getFeatureColumns(), quoter))
        .labelColumns(mapColumns(model.getLabelColumns(), quoter))
        .encryptionConfiguration(mapEncryptionConfiguration(model.getEncryptionConfiguration()))
        .build();
  }

  /**
   * A null or empty column list becomes an immutable empty list. Each column's name is parsed with
   * the quoter, and its type is mapped recursively. Together with mapDataType and mapStructureType
   * this handles nesting of any depth. For example, ARRAY<STRUCT<a INT64, b STRING>> becomes a
   * type of kind ARRAY whose element type has kind STRUCT, whose struct list holds columns a and
   * b. Those two scalar types have null element and struct parts.
   */
  private static List<BigQueryModelColumn> mapColumns(List<StandardSQLField> columns, SqlQuoter quoter) {
    return ValueUtils.isNullOrEmpty(columns)
        ? List.of()
        : columns.stream()
            .map(col -> new BigQueryModelColumn(DbObjectNameUtil.readDbObjectName(col.getName(), quoter), mapDataType(col.getDataType(), quoter)))
            .toList();
  }

  /**
   * A null type maps to null, which is how the recursion ends for scalar types. The type kind is
   * copied unchanged. The array element type recurses into this method and the struct part
   * recurses into mapColumns, so the recursion depth equals the nesting depth of the SQL type.
   */
  private static BigQueryModelDataType mapDataType(StandardSQLDataType dataType, SqlQuoter quoter) {
    return (dataType == null)
        ? null
        : new BigQueryModelDataType(
            dataType.getTypeKind(),
            mapDataType(dataType.getArrayElementType(), quoter),
            mapStructureType(dataType.getStructType(), quoter));
  }

  /**
   * A null struct gives null, while a struct that is present but has no fields gives an empty list
   * through mapColumns. The two cases therefore stay distinct in the mapped type.
   */
  private static List<BigQueryModelColumn> mapStructureType(StandardSQLStructType structureType, SqlQuoter quoter) {
    return (structureType == null) ? null : mapColumns(structureType.getFields(), quoter);
  }

  /**
   * Turns the label map into a list of key/value pairs in the map's entry iteration order. A null
   * or empty map gives an empty list, so callers can iterate without a null check.
   */
  private static List<BigQueryLabel> mapLabels(Map<String, String> labels) {
    return ValueUtils.isNullOrEmpty(labels)
        ? List.of()
        : labels.entrySet().stream()
            .map(e -> new BigQueryLabel(e.getKey(), e.getValue()))
            .toList();
  }

  /**
   * Converts one training run in full and returns null for a null run. Each nested part is mapped
   * independently. Class-level explanations and iteration results become empty lists when absent,
   * while the model-level explanation, split result, metrics and options stay null. The start time
   * uses the same conversion that readTrainingRun matches against.
   */
  private static BigQueryModelTrainingRun mapTrainingRun(TrainingRun run, SqlQuoter quoter) {
    return (run == null)
        ? null
        : BigQueryModelTrainingRun.builder()
            .classLevelGlobalExplanations(mapGlobalExplanations(run.getClassLevelGlobalExplanations()))
            .dataSplitResult(mapDataSplitResult(run.getDataSplitResult(), quoter))
            .evaluationMetrics(mapEvaluationMetrics(run.getEvaluationMetrics(), quoter))
            .modelLevelGlobalExplanation(mapGlobalExplanation(run.getModelLevelGlobalExplanation()))
            .results(mapIterationResults(run.getResults()))
            .startTime(GoogleCloudMetadataProvider.getZonedDateTime(run.getTrainingStartTime()))
            .trainingOptions(mapTrainingOptions(run.getTrainingOptions()))
            .vertexAiModelId(run.getVertexAiModelId())
            .vertexAiModelVersion(run.getVertexAiModelVersion())
            .build();
  }

  /**
   * Each of the three table references (evaluation, test, training) becomes a table FQN or null on
   * its own, so a split that has only a training table still maps.
   */
  private static BigQueryModelDataSplitResult mapDataSplitResult(DataSplitResult dataSplitResult, SqlQuoter quoter) {
    return (dataSplitResult == null)
        ? null
        : new BigQueryModelDataSplitResult(
            mapTableReference(dataSplitResult.getEvaluationTable(), quoter),
            mapTableReference(dataSplitResult.getTestTable(), quoter),
            mapTableReference(dataSplitResult.getTrainingTable(), quoter));
  }

  /**
   * Builds a project → dataset → table FQN, with each part parsed through DbObjectNameUtil and the
   * quoter. For example, project p, dataset d and table t give the FQN of table t inside dataset d
   * of project p. A null reference gives null rather than a partial FQN.
   */
  private static DbObjectFqn mapTableReference(TableReference tableReference, SqlQuoter quoter) {
    return (tableReference == null)
        ? null
        : BigQueryTable.fqn(
            BigQueryDataset.fqn(
                DbObjectNameUtil.readDbObjectName(tableReference.getProjectId(), quoter),
                DbObjectNameUtil.readDbObjectName(tableReference.getDatasetId(), quoter)),
            DbObjectNameUtil.readDbObjectName(tableReference.getTableId(), quoter));
  }

  /**
   * Copies the training options field by field into the platform builder. Only nonSeasonalOrder is
   * converted, through mapArimaOrder. Values such as hiddenUnits, holidayRegions or
   * labelClassWeights are handed to the builder exactly as the client returns them. An option
   * absent from this chain is dropped from the result, so a new option needs both a builder method
   * and a line here.
   */
  private static BigQueryModelTrainingOptions mapTrainingOptions(TrainingOptions options) {
    return (options == null)
        ? null
        : BigQueryModelTrainingOptions.builder()
            .activationFn(options.getActivationFn())
            .adjustStepChanges(options.getAdjustStepChanges())
            .approxGlobalFeatureContrib(options.getApproxGlobalFeatureContrib())
            .autoArima(options.getAutoArima())
            .autoArimaMaxOrder(options.getAutoArimaMaxOrder())
            .autoArimaMinOrder(options.getAutoArimaMinOrder())
            .autoClassWeights(options.getAutoClassWeights())
            .batchSize(options.getBatchSize())
            .boosterType(options.getBoosterType())
            .budgetHours(options.getBudgetHours())
            .calculatePValues(options.getCalculatePValues())
            .categoryEncodingMethod(options.getCategoryEncodingMethod())
            .cleanSpikesAndDips(options.getCleanSpikesAndDips())
            .colorSpace(options.getColorSpace())
            .colsampleBylevel(options.getColsampleBylevel())
            .colsampleBynode(options.getColsampleBynode())
            .colsampleBytree(options.getColsampleBytree())
            .dartNormalizeType(options.getDartNormalizeType())
            .dataFrequency(options.getDataFrequency())
            .dataSplitColumn(options.getDataSplitColumn())
            .dataSplitEvalFraction(options.getDataSplitEvalFraction())
            .dataSplitMethod(options.getDataSplitMethod())
            .decomposeTimeSeries(options.getDecomposeTimeSeries())
            .distanceType(options.getDistanceType())
            .dropout(options.getDropout())
            .earlyStop(options.getEarlyStop())
            .enableGlobalExplain(options.getEnableGlobalExplain())
            .feedbackType(options.getFeedbackType())
            .fitIntercept(options.getFitIntercept())
            .hiddenUnits(options.getHiddenUnits())
            .holidayRegions(options.getHolidayRegions())
            .horizon(options.getHorizon())
            .hparamTuningObjectives(options.getHparamTuningObjectives())
            .includeDrift(options.getIncludeDrift())
            .initialLearnRate(options.getInitialLearnRate())
            .inputLabelColumns(options.getInputLabelColumns())
            .instanceWeightColumn(options.getInstanceWeightColumn())
            .integratedGradientsNumSteps(options.getIntegratedGradientsNumSteps())
            .itemColumn(options.getItemColumn())
            .kmeansInitializationColumn(options.getKmeansInitializationColumn())
            .kmeansInitializationMethod(options.getKmeansInitializationMethod())
            .l1RegActivation(options.getL1RegActivation())
            .l1Regularization(options.getL1Regularization())
            .l2Regularization(options.getL2Regularization())
            .labelClassWeights(options.getLabelClassWeights())
            .learnRate(options.getLearnRate())
            .learnRateStrategy(options.getLearnRateStrategy())
            .lossType(options.getLossType())
            .maxIterations(options.getMaxIterations())
            .maxParallelTrials(options.getMaxParallelTrials())
            .maxTimeSeriesLength(options.getMaxTimeSeriesLength())
            .maxTreeDepth(options.getMaxTreeDepth())
            .minRelativeProgress(options.getMinRelativeProgress())
            .minSplitLoss(options.getMinSplitLoss())
            .minTimeSeriesLength(options.getMinTimeSeriesLength())
            .minTreeChildWeight(options.getMinTreeChildWeight())
            .modelRegistry(options.getModelRegistry())
            .modelUri(options.getModelUri())
            .nonSeasonalOrder(mapArimaOrder(options.getNonSeasonalOrder()))
            .numClusters(options.getNumClusters())
            .numFactors(options.getNumFactors())
            .numParallelTree(options.getNumParallelTree())
            .numPrincipalComponents(options.getNumPrincipalComponents())
            .numTrials(options.getNumTrials())
            .optimizationStrategy(options.getOptimizationStrategy())
            .optimizer(options.getOptimizer())
            .pcaExplainedVarianceRatio(options.getPcaExplainedVarianceRatio())
            .pcaSolver(options.getPcaSolver())
            .sampledShapleyNumPaths(options.getSampledShapleyNumPaths())
            .scaleFeatures(options.getScaleFeatures())
            .standardizeFeatures(options.getStandardizeFeatures())
            .subsample(options.getSubsample())
            .tfVersion(options.getTfVersion())
            .timeSeriesDataColumn(options.getTimeSeriesDataColumn())
            .timeSeriesIdColumn(options.getTimeSeriesIdColumn())
            .timeSeriesIdColumns(options.getTimeSeriesIdColumns())
            .timeSeriesLengthFraction(options.getTimeSeriesLengthFraction())
            .timeSeriesTimestampColumn(options.getTimeSeriesTimestampColumn())
            .treeMethod(options.getTreeMethod())
            .trendSmoothingWindowSize(options.getTrendSmoothingWindowSize())
            .userColumn(options.getUserColumn())
            .vertexAiModelVersionAliases(options.getVertexAiModelVersionAliases())
            .walsAlpha(options.getWalsAlpha())
            .warmStart(options.getWarmStart())
            .xgboostVersion(options.getXgboostVersion())
            .build();
  }

  /**
   * Maps each model-family metric independently, so any family absent from the input stays null in
   * the result. The quoter is only needed on the clustering path, where feature column names are
   * parsed.
   */
  private static BigQueryModelEvaluationMetrics mapEvaluationMetrics(EvaluationMetrics metrics, SqlQuoter quoter) {
    return (metrics == null)
        ? null
        : BigQueryModelEvaluationMetrics.builder()
            .arimaForecastingMetrics(mapArimaForecastingMetrics(metrics.getArimaForecastingMetrics()))
            .binaryClassificationMetrics(mapBinaryClassificationMetrics(metrics.getBinaryClassificationMetrics()))
            .clusteringMetrics(mapClusteringMetrics(metrics.getClusteringMetrics(), quoter))
            .dimensionalityReductionMetrics(mapDimensionalityReductionMetrics(metrics.getDimensionalityReductionMetrics()))
            .multiClassClassificationMetrics(mapMultiClassClassificationMetrics(metrics.getMultiClassClassificationMetrics()))
            .rankingMetrics(mapRankingMetrics(metrics.getRankingMetrics()))
            .regressionMetrics(mapRegressionMetrics(metrics.getRegressionMetrics()))
            .build();
  }

  /**
   * ARIMA forecasting metrics are two lists. Each becomes an empty list when absent, never null.
   */
  private static BigQueryModelArimaForecastingMetrics mapArimaForecastingMetrics(ArimaForecastingMetrics metrics) {
    return (metrics == null)
        ? null
        : BigQueryModelArimaForecastingMetrics.builder()
            .arimaFittingMetrics(mapArimaFittingMetrics(metrics.getArimaFittingMetrics()))
            .arimaSingleModelForecastingMetrics(mapArimaSingleModelForecastingMetrics(metrics.getArimaSingleModelForecastingMetrics()))
            .build();
  }

  /**
   * List overload. The method reference resolves to the single-item overload below by argument
   * type. A null element becomes a null entry, because the single mapper returns null and
   * Stream.toList accepts nulls.
   */
  private static List<BigQueryModelArimaFittingMetrics> mapArimaFittingMetrics(List<ArimaFittingMetrics> metrics) {
    return ValueUtils.isNullOrEmpty(metrics) ? List.of() : metrics.stream().map(BigQueryModelReader::mapArimaFittingMetrics).toList();
  }

  /**
   * Copies AIC, log likelihood and variance unchanged; a null input gives null. The ARIMA
   * forecasting path and mapArimaModelInfo both use this single-item form.
   */
  private static BigQueryModelArimaFittingMetrics mapArimaFittingMetrics(ArimaFittingMetrics metrics) {
    return (metrics == null)
        ? null
        : BigQueryModelArimaFittingMetrics.builder()
            .aic(metrics.getAic())
            .logLikelihood(metrics.getLogLikelihood())
            .variance(metrics.getVariance())
            .build();
  }

  /**
   * Per-series forecasting metrics. Each element gets one builder call, and the nested fitting
   * metrics and ARIMA order reuse the shared mappers. seasonalPeriods and timeSeriesIds are handed
   * over as received, whereas mapArimaModelInfo copies the same kind of values through mapList.
   */
  private static List<BigQueryModelArimaSingleModelForecastingMetrics> mapArimaSingleModelForecastingMetrics(
      List<ArimaSingleModelForecastingMetrics> metrics) {
    return ValueUtils.isNullOrEmpty(metrics)
        ? List.of()
        : metrics.stream()
            .map(
                m ->
                    BigQueryModelArimaSingleModelForecastingMetrics.builder()
                        .arimaFittingMetrics(mapArimaFittingMetrics(m.getArimaFittingMetrics()))
                        .hasDrift(m.getHasDrift())
                        .hasHolidayEffect(m.getHasHolidayEffect())
                        .hasSpikesAndDips(m.getHasSpikesAndDips())
                        .hasStepChanges(m.getHasStepChanges())
                        .nonSeasonalOrder(mapArimaOrder(m.getNonSeasonalOrder()))
                        .seasonalPeriods(m.getSeasonalPeriods())
                        .timeSeriesId(m.getTimeSeriesId())
                        .timeSeriesIds(m.getTimeSeriesIds())
                        .build())
            .toList();
  }

  /**
   * Copies the d, p and q orders; a null input gives null. Training options, single-model
   * forecasting metrics and ARIMA model info all share this mapper.
   */
  private static BigQueryModelArimaOrder mapArimaOrder(ArimaOrder arimaOrder) {
    return (arimaOrder == null)
        ? null
        : BigQueryModelArimaOrder.builder()
            .d(arimaOrder.getD())
            .p(arimaOrder.getP())
            .q(arimaOrder.getQ())
            .build();
  }

  /**
   * Binary classification combines the aggregate scores, the per-threshold confusion matrices and
   * the two class labels. Labels are copied as plain strings.
   */
  private static BigQueryModelBinaryClassificationMetrics mapBinaryClassificationMetrics(BinaryClassificationMetrics metrics) {
    return (metrics == null)
        ? null
        : BigQueryModelBinaryClassificationMetrics.builder()
            .aggregateClassificationMetrics(mapAggregateClassificationMetrics(metrics.getAggregateClassificationMetrics()))
            .binaryConfusionMatrixList(mapBinaryConfusionMatrixList(metrics.getBinaryConfusionMatrixList()))
            .negativeLabel(metrics.getNegativeLabel())
            .positiveLabel(metrics.getPositiveLabel())
            .build();
  }

  /**
   * Binary and multi-class metrics share this mapper. It copies accuracy, F1, log loss, precision,
   * recall, ROC AUC and threshold unchanged, and returns null when the input is null.
   */
  private static BigQueryModelAggregateClassificationMetrics mapAggregateClassificationMetrics(
      AggregateClassificationMetrics metrics) {
    return (metrics == null)
        ? null
        : BigQueryModelAggregateClassificationMetrics.builder()
            .accuracy(metrics.getAccuracy())
            .f1Score(metrics.getF1Score())
            .logLoss(metrics.getLogLoss())
            .precision(metrics.getPrecision())
            .recall(metrics.getRecall())
            .rocAuc(metrics.getRocAuc())
            .threshold(metrics.getThreshold())
            .build();
  }

  /**
   * Maps the confusion matrix list element by element. A null element becomes a null entry, and a
   * null or empty input gives an empty list.
   */
  private static List<BigQueryModelBinaryConfusionMatrix> mapBinaryConfusionMatrixList(
      List<BinaryConfusionMatrix> binaryConfusionMatrixList) {
    return ValueUtils.isNullOrEmpty(binaryConfusionMatrixList)
        ? List.of()
        : binaryConfusionMatrixList.stream().map(BigQueryModelReader::mapBinaryConfusionMatrix).toList();
  }

  /**
   * Copies the counts and scores recorded at positiveClassThreshold unchanged; a null input gives
   * null.
   */
  private static BigQueryModelBinaryConfusionMatrix mapBinaryConfusionMatrix(BinaryConfusionMatrix matrix) {
    return (matrix == null)
        ? null
        : BigQueryModelBinaryConfusionMatrix.builder()
            .accuracy(matrix.getAccuracy())
            .f1Score(matrix.getF1Score())
            .falseNegatives(matrix.getFalseNegatives())
            .falsePositives(matrix.getFalsePositives())
            .positiveClassThreshold(matrix.getPositiveClassThreshold())
            .precision(matrix.getPrecision())
            .recall(matrix.getRecall())
            .trueNegatives(matrix.getTrueNegatives())
            .truePositives(matrix.getTruePositives())
            .build();
  }

  /**
   * Clustering metrics take the quoter because each cluster's feature values carry a column name
   * that is parsed. Davies–Bouldin index and mean squared distance are copied unchanged.
   */
  private static BigQueryModelClusteringMetrics mapClusteringMetrics(ClusteringMetrics metrics, SqlQuoter quoter) {
    return (metrics == null)
        ? null
        : BigQueryModelClusteringMetrics.builder()
            .clusters(mapClusters(metrics.getClusters(), quoter))
            .daviesBouldinIndex(metrics.getDaviesBouldinIndex())
            .meanSquaredDistance(metrics.getMeanSquaredDistance())
            .build();
  }

  /**
   * Maps each cluster with the same quoter. A null or empty list gives an empty list.
   */
  private static List<BigQueryModelCluster> mapClusters(List<Cluster> clusters, SqlQuoter quoter) {
    return ValueUtils.isNullOrEmpty(clusters) ? List.of() : clusters.stream().map(cluster -> mapCluster(cluster, quoter)).toList();
  }

  /**
   * Copies the centroid ID and count and maps the feature values, which may end up null (see
   * mapFeatureValues).
   */
  private static BigQueryModelCluster mapCluster(Cluster cluster, SqlQuoter quoter) {
    return (cluster == null)
        ? null
        : BigQueryModelCluster.builder()
            .centroidId(cluster.getCentroidId())
            .count(cluster.getCount())
            .featureValues(mapFeatureValues(cluster.getFeatureValues(), quoter))
            .build();
  }

  /**
   * Unlike most list mappers in this class, this returns null rather than an empty list for null
   * or empty input. Code reading featureValues must therefore handle null.
   */
  private static List<BigQueryModelFeatureValue> mapFeatureValues(List<FeatureValue> values, SqlQuoter quoter) {
    return ValueUtils.isNullOrEmpty(values) ? null : values.stream().map(value -> mapFeatureValue(value, quoter)).toList();
  }

  /**
   * featureColumn is parsed with DbObjectNameUtil and the quoter, the same way as column names in
   * mapColumns. The categorical part is mapped and the numerical value is copied unchanged.
   */
  private static BigQueryModelFeatureValue mapFeatureValue(FeatureValue value, SqlQuoter quoter) {
    return (value == null)
        ? null
        : BigQueryModelFeatureValue.builder()
            .categoricalValue(mapCategoricalValue(value.getCategoricalValue()))
            .featureColumn(DbObjectNameUtil.readDbObjectName(value.getFeatureColumn(), quoter))
            .numericalValue(value.getNumericalValue())
            .build();
  }

  /**
   * Wraps the category counts. A categorical value with no counts still yields an object holding
   * an empty list, not null.
   */
  private static BigQueryModelCategoricalValue mapCategoricalValue(CategoricalValue value) {
    return (value == null)
        ? null
        : BigQueryModelCategoricalValue.builder().categoryCounts(mapCategoryCounts(value.getCategoryCounts())).build();
  }

  /**
   * A null or empty list gives an empty list; null elements stay as null entries.
   */
  private static List<BigQueryModelCategoryCount> mapCategoryCounts(List<CategoryCount> categoryCounts) {
    return ValueUtils.isNullOrEmpty(categoryCounts)
        ? List.of()
        : categoryCounts.stream().map(BigQueryModelReader::mapCategoryCount).toList();
  }

  /**
   * Copies category and count unchanged.
   */
  private static BigQueryModelCategoryCount mapCategoryCount(CategoryCount count) {
    return (count == null)
        ? null
        : BigQueryModelCategoryCount.builder().category(count.getCategory()).count(count.getCount()).build();
  }

  /**
   * Only the total explained variance ratio is carried over.
   */
  private static BigQueryModelDimensionalityReductionMetrics mapDimensionalityReductionMetrics(
      DimensionalityReductionMetrics metrics) {
    return (metrics == null)
        ? null
        : BigQueryModelDimensionalityReductionMetrics.builder()
            .totalExplainedVarianceRatio(metrics.getTotalExplainedVarianceRatio())
            .build();
  }

  /**
   * Reuses the shared aggregate mapper and adds the list of confusion matrices.
   */
  private static BigQueryModelMultiClassClassificationMetrics mapMultiClassClassificationMetrics(
      MultiClassClassificationMetrics metrics) {
    return (metrics == null)
        ? null
        : BigQueryModelMultiClassClassificationMetrics.builder()
            .aggregateClassificationMetrics(mapAggregateClassificationMetrics(metrics.getAggregateClassificationMetrics()))
            .confusionMatrixList(mapConfusionMatrixList(metrics.getConfusionMatrixList()))
            .build();
  }

  /**
   * A null or empty list gives an empty list; null elements map to null entries.
   */
  private static List<BigQueryModelConfusionMatrix> mapConfusionMatrixList(List<ConfusionMatrix> matrixList) {
    return ValueUtils.isNullOrEmpty(matrixList) ? List.of() : matrixList.stream().map(BigQueryModelReader::mapConfusionMatrix).toList();
  }

  /**
   * Copies the confidence threshold and maps the rows, which may be null (see mapRows).
   */
  private static BigQueryModelConfusionMatrix mapConfusionMatrix(ConfusionMatrix matrix) {
    return (matrix == null)
        ? null
        : BigQueryModelConfusionMatrix.builder()
            .confidenceThreshold(matrix.getConfidenceThreshold())
            .rows(mapRows(matrix.getRows()))
            .build();
  }

  /**
   * Returns null for null or empty rows, whereas mapEntries one level below returns an empty list
   * for the same input.
   */
  private static List<BigQueryModelRow> mapRows(List<Row> rows) {
    return ValueUtils.isNullOrEmpty(rows) ? null : rows.stream().map(BigQueryModelReader::mapRow).toList();
  }

  /**
   * Copies the actual label and maps the row's entries.
   */
  private static BigQueryModelRow mapRow(Row row) {
    return (row == null)
        ? null
        : BigQueryModelRow.builder().actualLabel(row.getActualLabel()).entries(mapEntries(row.getEntries())).build();
  }

  /**
   * A null or empty list gives an empty list.
   */
  private static List<BigQueryModelEntry> mapEntries(List<BigqueryEntry> entries) {
    return ValueUtils.isNullOrEmpty(entries) ? List.of() : entries.stream().map(BigQueryModelReader::mapEntry).toList();
  }

  /**
   * Copies item count and predicted label unchanged.
   */
  private static BigQueryModelEntry mapEntry(BigqueryEntry entry) {
    return (entry == null)
        ? null
        : BigQueryModelEntry.builder().itemCount(entry.getItemCount()).predictedLabel(entry.getPredictedLabel()).build();
  }

  /**
   * Copies the four ranking scores unchanged; a null input gives null.
   */
  private static BigQueryModelRankingMetrics mapRankingMetrics(RankingMetrics metrics) {
    return (metrics == null)
        ? null
        : BigQueryModelRankingMetrics.builder()
            .averageRank(metrics.getAverageRank())
            .meanAveragePrecision(metrics.getMeanAveragePrecision())
            .meanSquaredError(metrics.getMeanSquaredError())
            .normalizedDiscountedCumulativeGain(metrics.getNormalizedDiscountedCumulativeGain())
            .build();
  }

  /**
   * Copies the five regression scores unchanged; a null input gives null.
   */
  private static BigQueryModelRegressionMetrics mapRegressionMetrics(RegressionMetrics metrics) {
    return (metrics == null)
        ? null
        : BigQueryModelRegressionMetrics.builder()
            .meanAbsoluteError(metrics.getMeanAbsoluteError())
            .meanSquaredError(metrics.getMeanSquaredError())
            .meanSquaredLogError(metrics.getMeanSquaredLogError())
            .medianAbsoluteError(metrics.getMedianAbsoluteError())
            .rSquared(metrics.getRSquared())
            .build();
  }

  /**
   * Maps the class-level explanations. The method reference resolves to the single-item overload
   * below.
   */
  private static List<BigQueryModelGlobalExplanation> mapGlobalExplanations(List<GlobalExplanation> explanations) {
    return ValueUtils.isNullOrEmpty(explanations)
        ? List.of()
        : explanations.stream().map(BigQueryModelReader::mapGlobalExplanation).toList();
  }

  /**
   * Serves both the class-level list and the single model-level explanation of a training run.
   */
  private static BigQueryModelGlobalExplanation mapGlobalExplanation(GlobalExplanation explanation) {
    return (explanation == null)
        ? null
        : BigQueryModelGlobalExplanation.builder()
            .classLabel(explanation.getClassLabel())
            .explanations(mapExplanations(explanation.getExplanations()))
            .build();
  }

  /**
   * A null or empty list gives an empty list.
   */
  private static List<BigQueryModelExplanation> mapExplanations(List<Explanation> explanations) {
    return ValueUtils.isNullOrEmpty(explanations) ? List.of() : explanations.stream().map(BigQueryModelReader::mapExplanation).toList();
  }

  /**
   * featureName is kept as a plain string and is not parsed with the quoter, unlike featureColumn
   * in mapFeatureValue.
   */
  private static BigQueryModelExplanation mapExplanation(Explanation explanation) {
    return (explanation == null)
        ? null
        : BigQueryModelExplanation.builder()
            .attribution(explanation.getAttribution())
            .featureName(explanation.getFeatureName())
            .build();
  }

  /**
   * Maps iteration results in list order. A null or empty input gives an empty list.
   */
  private static List<BigQueryModelIterationResult> mapIterationResults(List<IterationResult> results) {
    return ValueUtils.isNullOrEmpty(results) ? List.of() : results.stream().map(BigQueryModelReader::mapIterationResult).toList();
  }

  /**
   * Maps the nested ARIMA result, cluster infos and principal component infos, and copies the
   * scalar loss, learn-rate, duration and index values unchanged.
   */
  private static BigQueryModelIterationResult mapIterationResult(IterationResult result) {
    return (result == null)
        ? null
        : BigQueryModelIterationResult.builder()
            .arimaResult(mapArimaResult(result.getArimaResult()))
            .clusterInfos(mapClusterInfos(result.getClusterInfos()))
            .durationMs(result.getDurationMs())
            .evalLoss(result.getEvalLoss())
            .index(result.getIndex())
            .learnRate(result.getLearnRate())
            .principalComponentInfos(mapPrincipalComponentInfos(result.getPrincipalComponentInfos()))
            .trainingLoss(result.getTrainingLoss())
            .build();
  }

  /**
   * Model infos always come back as a list, empty when absent. Seasonal periods go through
   * mapList, so they stay null when absent.
   */
  private static BigQueryModelArimaResult mapArimaResult(ArimaResult result) {
    return (result == null)
        ? null
        : BigQueryModelArimaResult.builder()
            .arimaModelInfo(mapArimaModelInfo(result.getArimaModelInfo()))
            .seasonalPeriods(mapList(result.getSeasonalPeriods()))
            .build();
  }

  /**
   * A null or empty list gives an empty list.
   */
  private static List<BigQueryModelClusterInfo> mapClusterInfos(List<ClusterInfo> infos) {
    return ValueUtils.isNullOrEmpty(infos) ? List.of() : infos.stream().map(BigQueryModelReader::mapClusterInfo).toList();
  }

  /**
   * List overload; the method reference resolves to the single-item mapper below by argument type.
   */
  private static List<BigQueryModelArimaModelInfo> mapArimaModelInfo(List<ArimaModelInfo> info) {
    return ValueUtils.isNullOrEmpty(info) ? List.of() : info.stream().map(BigQueryModelReader::mapArimaModelInfo).toList();
  }

  /**
   * Copies one ARIMA model's description. Coefficients, fitting metrics and order use the shared
   * mappers. Seasonal periods and series IDs are snapshotted through mapList, so null stays null
   * and an empty list stays empty.
   */
  private static BigQueryModelArimaModelInfo mapArimaModelInfo(ArimaModelInfo info) {
    return (info == null)
        ? null
        : BigQueryModelArimaModelInfo.builder()
            .arimaCoefficients(mapArimaCoefficients(info.getArimaCoefficients()))
            .arimaFittingMetrics(mapArimaFittingMetrics(info.getArimaFittingMetrics()))
            .hasDrift(info.getHasDrift())
            .hasHolidayEffect(info.getHasHolidayEffect())
            .hasSpikesAndDips(info.getHasSpikesAndDips())
            .hasStepChanges(info.getHasStepChanges())
            .nonSeasonalOrder(mapArimaOrder(info.getNonSeasonalOrder()))
            .seasonalPeriods(mapList(info.getSeasonalPeriods()))
            .timeSeriesId(info.getTimeSeriesId())
            .timeSeriesIds(mapList(info.getTimeSeriesIds()))
            .build();
  }

  /**
   * Both coefficient lists are copied through mapList; the intercept is copied unchanged.
   */
  private static BigQueryModelArimaCoefficients mapArimaCoefficients(ArimaCoefficients coefficients) {
    return (coefficients == null)
        ? null
        : BigQueryModelArimaCoefficients.builder()
            .autoRegressiveCoefficients(mapList(coefficients.getAutoRegressiveCoefficients()))
            .interceptCoefficient(coefficients.getInterceptCoefficient())
            .movingAverageCoefficients(mapList(coefficients.getMovingAverageCoefficients()))
            .build();
  }

  /**
   * Null stays null. Otherwise List.copyOf returns an unmodifiable snapshot, so later changes to
   * the client's list do not reach the mapped object. List.copyOf throws NullPointerException if
   * any element is null. For example, [7, 30] becomes an unmodifiable [7, 30], and an empty list
   * gives an empty list, not null.
   */
  private static <T> List<T> mapList(List<T> values) {
    return (values == null) ? null : List.copyOf(values);
  }

  /**
   * Copies centroid ID, radius and size unchanged.
   */
  private static BigQueryModelClusterInfo mapClusterInfo(ClusterInfo info) {
    return (info == null)
        ? null
        : BigQueryModelClusterInfo.builder()
            .centroidId(info.getCentroidId())
            .clusterRadius(info.getClusterRadius())
            .clusterSize(info.getClusterSize())
            .build();
  }

  /**
   * A null or empty list gives an empty list.
   */
  private static List<BigQueryModelPrincipalComponentInfo> mapPrincipalComponentInfos(
      List<PrincipalComponentInfo> infos) {
    return ValueUtils.isNullOrEmpty(infos)
        ? List.of()
        : infos.stream().map(BigQueryModelReader::mapPrincipalComponentInfo).toList();
  }

  /**
   * Copies the component ID and the three variance figures unchanged.
   */
  private static BigQueryModelPrincipalComponentInfo mapPrincipalComponentInfo(PrincipalComponentInfo info) {
    return (info == null)
        ? null
        : BigQueryModelPrincipalComponentInfo.builder()
            .cumulativeExplainedVarianceRatio(info.getCumulativeExplainedVarianceRatio())
            .explainedVariance(info.getExplainedVariance())
            .explainedVarianceRatio(info.getExplainedVarianceRatio())
            .principalComponentId(info.getPrincipalComponentId())
            .build();
  }

  /**
   * Only the KMS key name is carried over; a null configuration gives null.
   */
  private static BigQueryModelEncryptionConfiguration mapEncryptionConfiguration(
      EncryptionConfiguration configuration) {
    return (configuration == null)
        ? null
        : BigQueryModelEncryptionConfiguration.builder().kmsKeyName(configuration.getKmsKeyName()).build();
  }

  /**
   * Lightweight list read that creates one BigQueryModel per model the provider returns, with
   * properties left null. Only readModel fills properties. Each FQN combines fqnList's dataset FQN
   * with the model ID's model name, so every result sits under that one dataset FQN whatever
   * project or dataset the returned model ID itself names.
   */
  public static List<BigQueryModel> readModelsByFqns(
      BigQueryFqnList fqnList,
      BigQueryJdbcConnectionInfo connectionInfo,
      MetadataReaderContext context,
      GoogleCloudMetadataProvider cloudMetadataProvider) {
    // Results keep the provider's order. Model names are parsed with the context's quoter, like
    // the other names in this class.
    return cloudMetadataProvider.getModels(connectionInfo, fqnList).stream()
        .map(
            model ->
                new BigQueryModel(
                    BigQueryModel.fqn(
                        fqnList.getDatasetFqn(),
                        DbObjectNameUtil.readDbObjectName(model.getModelId().getModel(), context.getQuoter())),
                    null))
        .toList();
  }
}
