/*
 * Turns BigQuery ML model metadata into nodes for the database tree. The public methods build the
 * lazy model category under a dataset, the list of models, a model's own node, the list of its
 * training runs and the detail of one run. They read data through the context's
 * BigQueryMetadataReader and hand the result to private builders, which nest GroupNode, TextNode
 * and kv nodes. Optional sections come back as null, while some lists always come back as a
 * counted group, which is empty when there is no data. The class holds no state beyond two
 * constants, and each builder works only from its arguments.
 */
package com.quabevel.pro.platform.bigquery.core.dbtree.helper;

import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.MODELS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATA_TYPES;
import static com.quabevel.pro.platform.commonapi.util.FormatUtil.formatZonedDateTimeForUi;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.api.dbtree.EvalContext;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.DbObjectNode;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilderHelper;
import com.quabevel.pro.platform.api.dbtree.node.TextNode;
import com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInstance;
import com.quabevel.pro.platform.bigquery.core.dbtree.treepath.BigQueryFqnTreePathUtil;
import com.quabevel.pro.platform.bigquery.core.dbtree.treeview.BigQueryExtraTextGenerator;
import com.quabevel.pro.platform.bigquery.core.model.BigQueryDataset;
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
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelCluster;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelClusterInfo;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelClusteringMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelColumn;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelConfusionMatrix;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelDataSplitResult;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelDataType;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelDimensionalityReductionMetrics;
import com.quabevel.pro.platform.bigquery.core.model.model.BigQueryModelEvaluationMetrics;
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
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryMetadataReader;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;

/**
 * Static-only helper. The Lombok-generated log field is passed to the lazy category builder in
 * modelCategory.
 */
@Slf4j
public final class BigQueryModelViewBuilderHelper {
  /**
   * Joins the name-value pairs that NamedObject renders inline, e.g. "AIC: 12.3 | Variance: 0.5".
   */
  private static final String INLINE_VALUE_SEPARATOR = " | ";
  /**
   * A Double, so dividing a millisecond duration by it is a floating-point division: 2500 ms gives
   * 2.5 rather than a truncated 2.
   */
  private static final Double MS_IN_SEC = 1000.0;

  /**
   * Blocks instantiation, since every member is static.
   */
  private BigQueryModelViewBuilderHelper() {
  }

  /**
   * Builds the MODELS category node for a dataset without listing its models. The count is passed
   * as a supplier that calls readModelCount on the dataset's fqn, so when that read happens is
   * left to NodeBuilderHelper.getLazyCategoryBuilder. The logger goes along for that helper's use.
   */
  public static GroupNode modelCategory(
      final BigQueryDataset dataset,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx) {
    return NodeBuilderHelper.getLazyCategoryBuilder(
        BigQueryEntityCategories.MODELS,
        () -> ctx.getReader().readModelCount(dataset.getFqn()),
        ctx.getTreePath(),
        log);
  }

  /**
   * Lists the dataset's models under a refreshable, counted MODELS group at the current tree path.
   * Each model becomes a lazy DbObjectNode whose tree path is the current path extended by
   * BigQueryFqnTreePathUtil, so its detail is built only when that node is expanded. With no
   * models, the group has no children.
   */
  public static NodeBuilder models(
      final DbObjectFqn datasetFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx) {
    final GroupNode categoryNode = GroupNode.refreshableWithCount(BigQueryEntityCategories.MODELS, ctx.getTreePath());
    ctx.getReader().readModelsForDataset(datasetFqn)
        .forEach(m -> categoryNode.add(
            DbObjectNode.lazyWithSqlFqn(m, BigQueryFqnTreePathUtil.appendBigQueryTreePath(ctx.getTreePath(), m))));

    return categoryNode;
  }

  /**
   * Lists a model's training runs by their start times. The reader returns an optional collection,
   * and this method returns null when it is empty. Runs are sorted in reverse natural order, so
   * the newest start time comes first: runs at 10:00 and 12:00 show as 12:00, 10:00. Each child is
   * lazy and refreshable and is tagged with the existing "TrainingRun" tag. Its tree path is the
   * current path with the run's start time appended, so the start time is what identifies the run
   * further down the tree.
   */
  public static NodeBuilder trainingRuns(
      final DbObjectFqn modelFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx) {

    return ctx.getReader().readTrainingRunList(modelFqn)
        .map(runs -> {
          final GroupNode categoryNode = GroupNode.refreshableWithCount("TrainingRuns", ctx.getTreePath());
          runs.stream()
              .sorted(Comparator.reverseOrder())
              .forEach(run -> categoryNode.add(
                  DbObjectNode.builder()
                      .text(formatZonedDateTimeForUi(run))
                      .categoryTag(ctx.getTagManager().getExistingTag("TrainingRun"))
                      .lazy(LazyStatus.LAZY)
                      .refreshable(RefreshableStatus.REFRESHABLE)
                      .treePath(ctx.getTreePath().append(run))
                  .build()));

          return categoryNode;
        })
        .orElse(null);
  }

  /**
   * Looks up one training run by model fqn and start time. Returns null when the reader finds
   * none; otherwise the private overload builds the node.
   */
  public static NodeBuilder trainingRun(
      final DbObjectFqn modelFqn,
      final ZonedDateTime runStartTime,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx) {

    return ctx.getReader().readTrainingRun(modelFqn, runStartTime)
        .map(run -> trainingRun(run, modelFqn, ctx))
        .orElse(null);
  }

  /**
   * Builds a model's node from properties it already holds, with four children in a fixed order:
   * label columns, feature columns, the training-runs category and the characteristics group. The
   * training-runs category uses the run count from the properties, so no reader call happens here.
   * columns() streams the column lists directly, so both lists must be non-null.
   */
  public static NodeBuilder model(
      final BigQueryModel model,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx) {

    final DbObjectNode modelNode = DbObjectNode.refreshableWithSqlFqn(model, ctx.getTreePath());
    modelNode.add(columns("ModelLabelColumns", model.getProperties().getLabelColumns(), ctx));
    modelNode.add(columns("ModelFeatureColumns", model.getProperties().getFeatureColumns(), ctx));
    modelNode.add(trainingRunsCategory(model.getProperties().getTrainingRunCount(), ctx.getTreePath()));
    modelNode.add(modelCharacteristics(model.getProperties()));

    return modelNode;
  }

  /**
   * Shows one column as a text node. The node text is the column name, the extra text is its type
   * kind and the tag is tagId. There is a child only when the type has nested detail (see
   * dataTypeIfDetailsArePresent).
   */
  private static NodeBuilder column(
      final BigQueryModelColumn column,
      final String tagId,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx) {
    return TextNode.withExtraTextAndTagKey(
        column.name().getName(),
        column.dataType().typeKind(),
        tagId,
        dataTypeIfDetailsArePresent(column.dataType(), ctx));
  }

  /**
   * Returns null for a type with no array element type and no struct fields, so only nested types
   * get an expandable "Data type" group. That group shows the type kind as extra text, and its
   * children come from dataTypeDetails.
   */
  private static NodeBuilder dataTypeIfDetailsArePresent(
      final BigQueryModelDataType dataType,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx) {
    if (dataType.arrayElementType() == null && ValueUtils.isNullOrEmpty(dataType.getStructFields())) {
      return null;
    }

    return GroupNode.withLabelAndExtraTextWithoutCount(
        SYSTEM_DATA_TYPES,
        "Data type",
        dataType.typeKind(),
        dataTypeDetails(dataType, ctx));
  }

  /**
   * Expands a nested type recursively. An array element type becomes an "ArrayElementType" group
   * holding that element type's own details, so arrays nested in arrays recurse here directly.
   * Struct fields become a counted "StructureFields" group of column nodes, and each of those can
   * recurse again through column and dataTypeIfDetailsArePresent. For a type whose element is an
   * array of structs with field a, the result is ArrayElementType → StructureFields → a. A scalar
   * element type yields an empty array.
   */
  private static NodeBuilder[] dataTypeDetails(
      final BigQueryModelDataType dataType,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx) {
    final ArrayList<NodeBuilder> nodes = new ArrayList<>();
    if (dataType.arrayElementType() != null) {
      nodes.add(GroupNode.withExtraTextWithoutCount(
          "ArrayElementType",
          dataType.arrayElementType().typeKind(),
          dataTypeDetails(dataType.arrayElementType(), ctx)));
    }

    if (ValueUtils.isFilled(dataType.getStructFields())) {
      nodes.add(GroupNode.withExtraTextWithCount(
          "StructureFields",
          dataType.arrayElementType() == null ? null : dataType.arrayElementType().typeKind(),
          dataType.getStructFields().stream()
              .map(col -> column(col, "StructureFields", ctx))
              .toArray(NodeBuilder[]::new)));
    }

    return nodes.toArray(NodeBuilder[]::new);
  }

  /**
   * Always returns a counted group, which is empty for a null or empty list. Each class
   * explanation is built with no label prefix, so its node shows only its class label.
   */
  private static NodeBuilder classLevelGlobalExplanations(final List<BigQueryModelGlobalExplanation> classLevelGlobalExplanations) {
    final GroupNode globalExplanationsNode = GroupNode.withCount("ClassLevelGlobalExplanations");
    if (!ValueUtils.isNullOrEmpty(classLevelGlobalExplanations)) {
      globalExplanationsNode.add(classLevelGlobalExplanations.stream()
          .map(globalExplanation -> globalExplanation(null, globalExplanation))
          .toArray(NodeBuilder[]::new));
    }
    return globalExplanationsNode;
  }

  /**
   * Returns null when there is no explanation. Otherwise the group label is the class label,
   * prefixed as "label: class" when a non-blank label is given, e.g. "Model level global
   * explanation: X". Each feature becomes a kv of feature name to attribution.
   */
  private static NodeBuilder globalExplanation(
      final String label,
      final BigQueryModelGlobalExplanation globalExplanation) {
    if (globalExplanation == null) {
      return null;
    }

    final GroupNode globalExplanationNode = GroupNode.withLabelWithCount(
        "GlobalExplanation",
        CommonStringUtils.isBlank(label) ? globalExplanation.getClassLabel() : "%s: %s".formatted(label, globalExplanation.getClassLabel()));

    if (!ValueUtils.isNullOrEmpty(globalExplanation.getExplanations())) {
      globalExplanationNode.add(globalExplanation.getExplanations().stream()
          .map(explanation -> kv(explanation.getFeatureName(), explanation.getAttribution()))
          .toArray(NodeBuilder[]::new));
    }

    return globalExplanationNode;
  }

  /**
   * An absent or empty split result still yields a "DataSplitResult" group, just with no children.
   * Otherwise it adds up to three table references in the order evaluation, test, training. A
   * missing table yields null from tableReference.
   */
  private static NodeBuilder dataSplitResult(
      final BigQueryModelDataSplitResult dataSplitResult,
      final DbObjectFqn modelFqn) {
    if (dataSplitResult == null || dataSplitResult.isEmpty()) {
      return GroupNode.withoutCount("DataSplitResult");
    }

    return GroupNode.withoutCount(
        "DataSplitResult",
        tableReference("Evaluation table", dataSplitResult.evaluationTable(), modelFqn),
        tableReference("Test table", dataSplitResult.testTable(), modelFqn),
        tableReference("Training table", dataSplitResult.trainingTable(), modelFqn));
  }

  /**
   * Null for a missing table; otherwise a kv of the caption and the table's path relative to the
   * model.
   */
  private static NodeBuilder tableReference(
      final String text,
      final DbObjectFqn tableFqn,
      final DbObjectFqn modelFqn) {
    return tableFqn == null ? null : kv(text, tableReference(tableFqn, modelFqn));
  }

  /**
   * Removes from the table's fqn the path it shares with the model's fqn, via excludeCommonPath,
   * and renders the rest with SqlPathUtil as a SQL path string.
   */
  private static String tableReference(final DbObjectFqn tableFqn, final DbObjectFqn modelFqn) {
    return SqlPathUtil.toSqlPathString(tableFqn.excludeCommonPath(modelFqn));
  }

  /**
   * Shows every training option in one flat group without a count, in a fixed order that mostly
   * follows the getter names alphabetically. Scalar options become kv entries. List options go
   * through valueList and are dropped as null when empty. Class weights always produce a group.
   * The options object itself is dereferenced directly, so the caller must pass a non-null value.
   */
  private static NodeBuilder trainingOptions(final BigQueryModelTrainingOptions options) {
    return GroupNode.withoutCount(
        "TrainingOptions",
        kv("Activation function of the neural nets", options.getActivationFn()),
        kv("Adjust step changes", options.getAdjustStepChanges()),
        kv("Approximate feature contribution method", options.getApproxGlobalFeatureContrib()),
        kv("Enable auto ARIMA", options.getAutoArima()),
        kv("Auto ARIMA max order", options.getAutoArimaMaxOrder()),
        kv("Auto ARIMA min order", options.getAutoArimaMinOrder()),
        kv("Auto class weights", options.getAutoClassWeights()),
        kv("Batch size", options.getBatchSize()),
        kv("Booster type", options.getBoosterType()),
        kv("Budget in hours for AutoML training", options.getBudgetHours()),
        kv("Calculate P values", options.getCalculatePValues()),
        kv("Categorical feature encoding method", options.getCategoryEncodingMethod()),
        kv("Clean spikes and dips", options.getCleanSpikesAndDips()),
        kv("Color space", options.getColorSpace()),
        kv("Subsample ratio of columns for each level", options.getColsampleBylevel()),
        kv("Subsample ratio of columns for each node(split)", options.getColsampleBynode()),
        kv("Subsample ratio of columns when constructing each tree", options.getColsampleBytree()),
        kv("Type of normalization algorithm using dart booster", options.getDartNormalizeType()),
        kv("The data frequency of a time series", options.getDataFrequency()),
        kv("Data split column", options.getDataSplitColumn()),
        kv("Data split evaluation fraction", options.getDataSplitEvalFraction()),
        kv("Data split method", options.getDataSplitMethod()),
        kv("Decompose time series", options.getDecomposeTimeSeries()),
        kv("Distance type", options.getDistanceType()),
        kv("Dropout probability", options.getDropout()),
        kv("Early stop", options.getEarlyStop()),
        kv("Enable global explanation", options.getEnableGlobalExplain()),
        kv("Feedback type", options.getFeedbackType()),
        kv("Include intercept during model training", options.getFitIntercept()),
        valueList("HiddenUnits", options.getHiddenUnits()),
        valueList("HolidayRegions", options.getHolidayRegions()),
        kv("Horizon", options.getHorizon()),
        valueList("HParamTuningObjectives", options.getHparamTuningObjectives()),
        kv("Include drift", options.getIncludeDrift()),
        kv("Initial learning rate", options.getInitialLearnRate()),
        valueList("InputLabelColumns", options.getInputLabelColumns()),
        kv("Instance weight column", options.getInstanceWeightColumn()),
        kv("Integrated gradients steps number", options.getIntegratedGradientsNumSteps()),
        kv("Item column", options.getItemColumn()),
        kv("Kmeans initialization column", options.getKmeansInitializationColumn()),
        kv("Kmeans initialization method", options.getKmeansInitializationMethod()),
        kv("L1 regularization to activations", options.getL1RegActivation()),
        kv("L1 regularization", options.getL1Regularization()),
        kv("L2 regularization", options.getL2Regularization()),
        labelClassWeights(options.getLabelClassWeights()),
        kv("Learn rate", options.getLearnRate()),
        kv("Learn rate strategy", options.getLearnRateStrategy()),
        kv("Loss type", options.getLossType()),
        kv("Max allowed iterations", options.getMaxIterations()),
        kv("Max number of trials", options.getMaxParallelTrials()),
        kv("Max time series length", options.getMaxTimeSeriesLength()),
        kv("Max tree depth", options.getMaxTreeDepth()),
        kv("Min relative progress", options.getMinRelativeProgress()),
        kv("Min split loss", options.getMinSplitLoss()),
        kv("Min time series length", options.getMinTimeSeriesLength()),
        kv("Min tree child weight", options.getMinTreeChildWeight()),
        kv("Model registry", options.getModelRegistry()),
        kv("Model URI", options.getModelUri()),
        kv("Non seasonal order", toString(options.getNonSeasonalOrder())),
        kv("Number of clusters", options.getNumClusters()),
        kv("Number of factors", options.getNumFactors()),
        kv("Number of parallel trees", options.getNumParallelTree()),
        kv("Number of principal components", options.getNumPrincipalComponents()),
        kv("Number of trials", options.getNumTrials()),
        kv("Optimization strategy", options.getOptimizationStrategy()),
        kv("Optimizer", options.getOptimizer()),
        kv("Pca explained variance ratio", options.getPcaExplainedVarianceRatio()),
        kv("PCA solver", options.getPcaSolver()),
        kv("Number of sampled Shapley paths", options.getSampledShapleyNumPaths()),
        kv("Scale the feature values", options.getScaleFeatures()),
        kv("Standardize numerical features", options.getStandardizeFeatures()),
        kv("Subsample", options.getSubsample()),
        kv("TF version", options.getTfVersion()),
        kv("Time series data column", options.getTimeSeriesDataColumn()),
        valueList("TimeSeriesIdColumns", options.getTimeSeriesIdColumns()),
        kv("Time series length fraction", options.getTimeSeriesLengthFraction()),
        kv("Time series timestamp column", options.getTimeSeriesTimestampColumn()),
        kv("Tree method", options.getTreeMethod()),
        kv("Trend smoothing window size", options.getTrendSmoothingWindowSize()),
        kv("User column", options.getUserColumn()),
        valueList("VertexAiModelVersionAliases", options.getVertexAiModelVersionAliases()),
        kv("Hyperparameter for matrix factoration", options.getWalsAlpha()),
        kv("Train a model from the last checkpoint", options.getWarmStart()),
        kv("XGBoost version", options.getXgboostVersion()));
  }

  /**
   * Returns null for a null or empty list, so the section disappears instead of showing an empty
   * group. Otherwise it builds a counted group with one kv per element, keyed by the 1-based
   * position and valued by Objects.toString. For [64, 32] that gives "1"→"64" and "2"→"32", and a
   * null element shows as "null". The group parameter is an Object and is passed straight to
   * GroupNode.withCount.
   */
  private static <V> NodeBuilder valueList(final Object group, final List<V> values) {
    return ValueUtils.isNullOrEmpty(values) ? null : GroupNode.withCount(
        group,
        IntStream.range(0, values.size())
            .mapToObj(i -> kv(Integer.toString(i + 1), Objects.toString(values.get(i))))
            .toArray(NodeBuilder[]::new));

  }

  /**
   * Always returns a counted group, which is empty for a null map. Entries are sorted by class
   * label, so the order does not depend on how the map iterates. Each entry becomes a kv of label
   * to weight.
   */
  private static NodeBuilder labelClassWeights(final Map<String, Double> labelClassWeights) {
    return GroupNode.withCount(
        "LabelClassWeights",
        labelClassWeights == null ? new NodeBuilder[0] : labelClassWeights.entrySet().stream()
            .sorted(Map.Entry.comparingByKey())
            .map(entry -> kv(entry.getKey(), (Object) entry.getValue()))
            .toArray(NodeBuilder[]::new));
  }

  /**
   * The "EvaluationMetrics" group is always present. When metrics exist, one child slot is filled
   * for each of the seven metric families, and each builder returns null for a family the run does
   * not have.
   */
  private static NodeBuilder evaluationMetrics(final BigQueryModelEvaluationMetrics metrics) {
    final GroupNode metricsNode = GroupNode.withoutCount("EvaluationMetrics");
    if (metrics != null) {
      metricsNode.add(
          arimaForecastingMetrics(metrics.getArimaForecastingMetrics()),
          binaryClassifictionMetrics(metrics.getBinaryClassificationMetrics()),
          clusteringMetrics(metrics.getClusteringMetrics()),
          dimensionalityReductionMetrics(metrics.getDimensionalityReductionMetrics()),
          multiClassClassificationMetrics(metrics.getMultiClassClassificationMetrics()),
          rankingMetrics(metrics.getRankingMetrics()),
          regressionMetrics(metrics.getRegressionMetrics()));
    }

    return metricsNode;
  }

  /**
   * Null when there are no forecasting metrics. Otherwise the fitting metrics and the single-model
   * metrics are always-present counted groups, the orders group is always present, and the three
   * value lists drop out when empty.
   */
  private static NodeBuilder arimaForecastingMetrics(final BigQueryModelArimaForecastingMetrics metrics) {
    if (metrics == null) {
      return null;
    }

    return GroupNode.withoutCount(
        "ArimaModelForecastingMetrics",
        arimaFittingMetrics(metrics.getArimaFittingMetrics()),
        arimaSingleModelForecastingMetrics(metrics.getArimaSingleModelForecastingMetrics()),
        valueList("HasDrift", metrics.getHasDrift()),
        arimaOrders(metrics.getNonSeasonalOrder()),
        valueList("SeasonalPeriods", metrics.getSeasonalPeriods()),
        valueList("TimeSeriesIds", metrics.getTimeSeriesId()));
  }

  /**
   * List overload of arimaFittingMetrics. It always returns a counted group, with one kv per entry
   * keyed 1-based and valued by the inline "AIC | Log-likelihood | Variance" string. The
   * single-object overload further down returns null instead.
   */
  private static NodeBuilder arimaFittingMetrics(final List<BigQueryModelArimaFittingMetrics> metrics) {
    final GroupNode metricsNode = GroupNode.withCount("ArimaFittingMetrics");
    if (!ValueUtils.isNullOrEmpty(metrics)) {
      metricsNode.add(IntStream.range(0, metrics.size())
          .mapToObj(i -> kv(Integer.toString(i + 1), toString(metrics.get(i))))
          .toArray(NodeBuilder[]::new));
    }

    return metricsNode;
  }

  /**
   * Always returns a counted group. Each entry is labelled with its 1-based position by the
   * per-entry overload below.
   */
  private static NodeBuilder arimaSingleModelForecastingMetrics(
      final List<BigQueryModelArimaSingleModelForecastingMetrics> metrics) {
    final GroupNode metricsNode = GroupNode.withCount("ArimaSingleModelForecastingMetrics");
    if (!ValueUtils.isNullOrEmpty(metrics)) {
      metricsNode.add(IntStream.range(0, metrics.size())
          .mapToObj(i -> arimaSingleModelForecastingMetrics(metrics.get(i), i + 1))
          .toArray(NodeBuilder[]::new));
    }

    return metricsNode;
  }

  /**
   * Builds one series' metrics under a label with no count. Fitting metrics and the non-seasonal
   * order are rendered as inline strings, while seasonal periods and series ids become value lists
   * that drop out when empty.
   */
  private static NodeBuilder arimaSingleModelForecastingMetrics(
      final BigQueryModelArimaSingleModelForecastingMetrics metrics,
      final int index) {

    return GroupNode.withLabelWithoutCount(
        "ArimaSingleModelForecastingMetric",
        Integer.toString(index),
        kv("ARIMA model fitting metrics", toString(metrics.getArimaFittingMetrics())),
        kv("Has drift", metrics.getHasDrift()),
        kv("Has holiday effect", metrics.getHasHolidayEffect()),
        kv("Has spikes and dips", metrics.getHasSpikesAndDips()),
        kv("Has step changes", metrics.getHasStepChanges()),
        kv("Non seasonal order", toString(metrics.getNonSeasonalOrder())),
        valueList("SeasonalPeriods", metrics.getSeasonalPeriods()),
        kv("Time series ID", metrics.getTimeSeriesId()),
        valueList("TimeSeriesIds", metrics.getTimeSeriesIds()));
  }

  /**
   * A name-value pair used to build the inline strings. isFilled lets callers skip null values
   * before joining, and toString renders "name: value". For example, ("AIC", 12.3) gives "AIC:
   * 12.3".
   */
  private record NamedObject(String name, Object value) {

    public boolean isFilled() {
        return value != null;
      }

      @Override
      public String toString() {
        return "%s: %s".formatted(name, value);
      }
    }

  /**
   * Always returns a counted group, which is empty for a null or empty list. Each order becomes a
   * kv keyed 1-based whose value is the order's inline string.
   */
  private static NodeBuilder arimaOrders(final List<BigQueryModelArimaOrder> orders) {
    return GroupNode.withCount(
        "NonSeasonalOrders",
        ValueUtils.isNullOrEmpty(orders) ? new NodeBuilder[0] : IntStream.range(0, orders.size())
            .mapToObj(i -> kv(Integer.toString(i + 1), toString(orders.get(i))))
            .toArray(NodeBuilder[]::new));
  }

  /**
   * Joins only the non-null values among AIC, log-likelihood and variance, in that order. With aic
   * 12.3, no log-likelihood and variance 0.5, the result is "AIC: 12.3 | Variance: 0.5". When all
   * three are null, the result is an empty string.
   */
  private static String toString(final BigQueryModelArimaFittingMetrics metrics) {
    return Stream.of(
            new NamedObject("AIC", metrics.getAic()),
            new NamedObject("Log-likelihood", metrics.getLogLikelihood()),
            new NamedObject("Variance", metrics.getVariance()))
        .filter(NamedObject::isFilled)
        .map(NamedObject::toString)
        .collect(Collectors.joining(INLINE_VALUE_SEPARATOR));
  }

  /**
   * Always returns a counted group, which is empty for a null list. Iterations are sorted by
   * getIndex in descending order, so the latest iteration is listed first: indexes 0, 1, 2 show as
   * 3, 2, 1.
   */
  private static NodeBuilder results(final List<BigQueryModelIterationResult> results) {
    return GroupNode.withCount(
        "TrainingRunResults",
        results == null ? new NodeBuilder[0] : results.stream()
            .sorted(Comparator.comparingInt(BigQueryModelIterationResult::getIndex).reversed())
            .map(BigQueryModelViewBuilderHelper::iterationResult)
            .toArray(NodeBuilder[]::new));
  }

  /**
   * Shows one iteration. Its text is the 0-based index plus one, so index 0 is labelled "1".
   * Duration is reported in seconds by dividing milliseconds by MS_IN_SEC, e.g. 1500 ms becomes
   * 1.5. The ARIMA section is null when absent, while the cluster and principal-component groups
   * are always present.
   */
  private static NodeBuilder iterationResult(final BigQueryModelIterationResult result) {
    return TextNode.withTagKey(
        Integer.toString(result.getIndex() + 1),
        "TrainingRunResult",
        kv("Training data loss", result.getTrainingLoss()),
        kv("Evaluation data loss", result.getEvalLoss()),
        kv("Learn rate", result.getLearnRate()),
        kv("Duration(seconds)", result.getDurationMs() / MS_IN_SEC),
        arimaResult(result.getArimaResult()),
        clusterInfos(result.getClusterInfos()),
        principalComponents(result.getPrincipalComponentInfos()));
  }

  /**
   * Null when the iteration has no ARIMA result, so the section is left out of the iteration node.
   */
  private static NodeBuilder arimaResult(final BigQueryModelArimaResult result) {
    if (result == null) {
      return null;
    }

    return GroupNode.withoutCount(
        "ArimaResult",
        arimaModelInfos(result.getArimaModelInfo()),
        valueList("SeasonalPeriods", result.getSeasonalPeriods()));
  }

  /**
   * Unlike the cluster and component lists, this returns null rather than an empty group for a
   * null or empty list. Entries are numbered 1-based.
   */
  private static NodeBuilder arimaModelInfos(final List<BigQueryModelArimaModelInfo> infos) {
    if (ValueUtils.isNullOrEmpty(infos)) {
      return null;
    }

    return GroupNode.withCount(
        "ArimaModels",
        IntStream.range(0, infos.size())
            .mapToObj(i -> arimaModelInfo(i + 1, infos.get(i)))
            .toArray(NodeBuilder[]::new));
  }

  /**
   * Builds one ARIMA model under its 1-based index. Coefficients and fitting metrics each drop out
   * as null when absent, and the order is shown as an inline string.
   */
  private static NodeBuilder arimaModelInfo(final int index, final BigQueryModelArimaModelInfo model) {
    return TextNode.withTagKey(
        Integer.toString(index),
        "ArimaModel",
        arimaCoefficients(model.getArimaCoefficients()),
        arimaFittingMetrics(model.getArimaFittingMetrics()),
        kv("Has drift", model.getHasDrift()),
        kv("Has holiday effect", model.getHasHolidayEffect()),
        kv("Has spikes and dips", model.getHasSpikesAndDips()),
        kv("Has step changes", model.getHasStepChanges()),
        kv("Non seasonal order", toString(model.getNonSeasonalOrder())),
        valueList("SeasonalPeriods", model.getSeasonalPeriods()),
        kv("Time series ID", model.getTimeSeriesId()),
        valueList("TimeSeriesIds", model.getTimeSeriesIds()));
  }

  /**
   * Null when there are no coefficients. The two coefficient lists go through valueList, so an
   * empty list produces no subgroup.
   */
  private static NodeBuilder arimaCoefficients(final BigQueryModelArimaCoefficients arimaCoefficients) {
    if (arimaCoefficients == null) {
      return null;
    }

    return GroupNode.withoutCount(
        "ArimaCoefficients",
        valueList("AutoRegressiveCoefficients", arimaCoefficients.getAutoRegressiveCoefficients()),
        kv("Intercept coefficient", arimaCoefficients.getInterceptCoefficient()),
        valueList("MovingAverageCoefficients", arimaCoefficients.getMovingAverageCoefficients()));
  }

  /**
   * Single-object overload: null when metrics are absent, otherwise one kv carrying the inline
   * fitting-metrics string.
   */
  private static NodeBuilder arimaFittingMetrics(final BigQueryModelArimaFittingMetrics metrics) {
    if (metrics == null) {
      return null;
    }

    return kv("ARIMA model fitting metrics", toString(metrics));
  }

  /**
   * Always returns a counted group, which is empty for a null or empty list. Each cluster is
   * rendered inline and keyed by its 1-based position.
   */
  private static NodeBuilder clusterInfos(final List<BigQueryModelClusterInfo> clusters) {
    return GroupNode.withCount(
        "Clusters",
        ValueUtils.isNullOrEmpty(clusters) ? new NodeBuilder[0] : IntStream.range(0, clusters.size())
            .mapToObj(i -> kv(Integer.toString(i + 1), toString(clusters.get(i))))
            .toArray(NodeBuilder[]::new));
  }

  /**
   * Joins only the non-null values among centroid id, radius and size, e.g. "Centroid ID: 1 |
   * Cluster size: 40" when the radius is null.
   */
  private static String toString(final BigQueryModelClusterInfo cluster) {
    return Stream.of(
        new NamedObject("Centroid ID", cluster.getCentroidId()),
        new NamedObject("Cluster radius", cluster.getClusterRadius()),
        new NamedObject("Cluster size", cluster.getClusterSize()))
    .filter(NamedObject::isFilled)
    .map(NamedObject::toString)
    .collect(Collectors.joining(INLINE_VALUE_SEPARATOR));
  }

  /**
   * Null for a missing order. Otherwise the values are joined in the order d, p, q, so p=1, d=0,
   * q=2 gives "Differencing part order: 0 | Autoregressive part order: 1 | Moving average part
   * order: 2".
   */
  private static String toString(final BigQueryModelArimaOrder order) {
    if (order == null) {
      return null;
    }

    return Stream.of(
        new NamedObject("Differencing part order", order.getD()),
        new NamedObject("Autoregressive part order", order.getP()),
        new NamedObject("Moving average part order", order.getQ()))
    .filter(NamedObject::isFilled)
    .map(NamedObject::toString)
    .collect(Collectors.joining(INLINE_VALUE_SEPARATOR));
  }

  /**
   * Always returns a counted group, which is empty for a null or empty list. Components are
   * numbered 1-based by list position, and that number is independent of each component's own ID.
   */
  private static NodeBuilder principalComponents(final List<BigQueryModelPrincipalComponentInfo> principalComponentInfos) {
    return GroupNode.withCount(
        "PrincipalComponents",
        ValueUtils.isNullOrEmpty(principalComponentInfos) ? new NodeBuilder[0] : IntStream.range(0, principalComponentInfos.size())
            .mapToObj(i -> principalComponent(i + 1, principalComponentInfos.get(i)))
            .toArray(NodeBuilder[]::new));
  }

  private static NodeBuilder principalComponent(final int index, final BigQueryModelPrincipalComponentInfo component) {
    return GroupNode.withLabelWithoutCount(
        "PrincipalComponent",
        Integer.toString(index),
        kv("Cumulative explained variance ratio", component.getCumulativeExplainedVarianceRatio()),
        kv("Explained variance", component.getExplainedVariance()),
        kv("Explained variance ratio", component.getExplainedVarianceRatio()),
        kv("Principal component ID", component.getPrincipalComponentId()));
  }

  /**
   * Null when the run has no binary metrics. The aggregate section and the matrix list each drop
   * out when absent, while the negative and positive labels are always added as kv entries.
   */
  private static NodeBuilder binaryClassifictionMetrics(final BigQueryModelBinaryClassificationMetrics metrics) {
    if (metrics == null) {
      return null;
    }

    return GroupNode.withoutCount(
        "BinaryClassificationMetrics",
        aggregateClassificationMetrics(metrics.getAggregateClassificationMetrics()),
        binaryConfusionMatrixList(metrics.getBinaryConfusionMatrixList()),
        kv("Negative label", metrics.getNegativeLabel()),
        kv("Positive label", metrics.getPositiveLabel()));
  }

  /**
   * Null when absent. Otherwise builds one group with no count holding the summary scores as kv
   * entries.
   */
  private static NodeBuilder aggregateClassificationMetrics(final BigQueryModelAggregateClassificationMetrics metrics) {
    if (metrics == null) {
      return null;
    }

    return GroupNode.withoutCount(
        "AggregateClassificationMetrics",
        kv("Accuracy", metrics.getAccuracy()),
        kv("F1 Score", metrics.getF1Score()),
        kv("Log loss", metrics.getLogLoss()),
        kv("Precision", metrics.getPrecision()),
        kv("Recall", metrics.getRocAuc()),
        kv("Threshold", metrics.getThreshold()));
  }

  /**
   * Returns null for a null or empty list. Otherwise each matrix is labelled with its 1-based
   * position.
   */
  private static NodeBuilder binaryConfusionMatrixList(final List<BigQueryModelBinaryConfusionMatrix> matrixList) {
    if (ValueUtils.isNullOrEmpty(matrixList)) {
      return null;
    }

    return GroupNode.withCount(
        "BinaryConfusionMatrixList",
        IntStream.range(0, matrixList.size())
            .mapToObj(i -> binaryConfusionMatrix(Integer.toString(i + 1), matrixList.get(i)))
            .toArray(NodeBuilder[]::new));
  }

  /**
   * Shows one binary confusion matrix under its position label, as a fixed set of scores and
   * counts.
   */
  private static NodeBuilder binaryConfusionMatrix(final String label, final BigQueryModelBinaryConfusionMatrix matrix) {
    return GroupNode.withLabelWithoutCount(
        "BinaryConfusionMatrix",
        label,
        kv("Accuracy", matrix.getAccuracy()),
        kv("F1 Score", matrix.getF1Score()),
        kv("False negatives", matrix.getFalseNegatives()),
        kv("False positives", matrix.getFalsePositives()),
        kv("Positive class threshold", matrix.getPositiveClassThreshold()),
        kv("Precision", matrix.getPrecision()),
        kv("Recall", matrix.getRecall()),
        kv("True negatives", matrix.getTrueNegatives()),
        kv("True positives", matrix.getTruePositives()));
  }

  /**
   * Null when the run has no clustering metrics. The clusters group is always present, even when
   * empty.
   */
  private static NodeBuilder clusteringMetrics(final BigQueryModelClusteringMetrics metrics) {
    if (metrics == null) {
      return null;
    }

    return GroupNode.withoutCount(
        "ClusteringMetrics",
        clusters(metrics.getClusters()),
        kv("Davies-Bouldin index", metrics.getDaviesBouldinIndex()),
        kv("Mean squared distance", metrics.getMeanSquaredDistance()));
  }

  /**
   * Null when absent. Otherwise the group has a single kv for the total explained variance ratio.
   */
  private static NodeBuilder dimensionalityReductionMetrics(final BigQueryModelDimensionalityReductionMetrics metrics) {
    if (metrics == null) {
      return null;
    }

    return GroupNode.withoutCount(
        "DimensionalityReductionMetrics",
        kv("Total explained variance ratio", metrics.getTotalExplainedVarianceRatio()));
  }

  /**
   * Always returns a counted group, which is empty for a null or empty list. Clusters are numbered
   * 1-based by position.
   */
  private static NodeBuilder clusters(final List<BigQueryModelCluster> clusters) {
    return GroupNode.withCount(
        "Clusters",
        ValueUtils.isNullOrEmpty(clusters) ? new NodeBuilder[0] : IntStream.range(0, clusters.size())
            .mapToObj(i -> cluster(i + 1, clusters.get(i)))
            .toArray(NodeBuilder[]::new));
  }

  /**
   * Shows one cluster with its centroid id and count, plus a feature-values group that is always
   * present.
   */
  private static NodeBuilder cluster(final int index, final BigQueryModelCluster cluster) {
    return GroupNode.withLabelWithoutCount(
        "Cluster",
        Integer.toString(index),
        kv("Centroid ID", cluster.getCentroidId()),
        kv("Count", cluster.getCount()),
        featureValues(cluster.getFeatureValues()));
  }

  /**
   * Always returns a counted group, which is empty for a null or empty list. Feature values are
   * numbered 1-based by position.
   */
  private static NodeBuilder featureValues(final List<BigQueryModelFeatureValue> featureValues) {
    return GroupNode.withCount(
        "FeatureValues",
        ValueUtils.isNullOrEmpty(featureValues) ? new NodeBuilder[0] : IntStream.range(0, featureValues.size())
            .mapToObj(i -> featureValue(i + 1, featureValues.get(i)))
            .toArray(NodeBuilder[]::new));
  }

  /**
   * categoricalValue is called without a null check, so each feature value must carry a
   * categorical value object, even one holding only numerical data.
   */
  private static NodeBuilder featureValue(final int index, final BigQueryModelFeatureValue value) {
    return GroupNode.withLabelWithoutCount(
        "FeatureValue",
        Integer.toString(index),
        categoricalValue(value.getCategoricalValue()),
        kv("Feature column", value.getFeatureColumn()),
        kv("Numerical value", value.getNumericalValue()));
  }

  /**
   * Dereferences its argument directly. A null list of category counts yields an empty counted
   * group. Otherwise each count becomes a kv of category to count, in list order.
   */
  private static NodeBuilder categoricalValue(final BigQueryModelCategoricalValue categoricalValue) {
    return GroupNode.withCount(
        "CategoricalValue",
        categoricalValue.getCategoryCounts() ==  null ? new NodeBuilder[0] : categoricalValue.getCategoryCounts().stream()
            .map(categoryCount -> kv(categoryCount.getCategory(), categoryCount.getCount()))
            .toArray(NodeBuilder[]::new));
  }

  /**
   * Null when the run has no multiclass metrics. The confusion-matrix list group is always added.
   */
  private static NodeBuilder multiClassClassificationMetrics(final BigQueryModelMultiClassClassificationMetrics metrics) {
    if (metrics == null) {
      return null;
    }

    return GroupNode.withoutCount(
        "MulticlassClassificationMetrics",
        aggregateClassificationMetrics(metrics.getAggregateClassificationMetrics()),
        confusionMatrixList(metrics.getConfusionMatrixList()));
  }

  /**
   * Always returns a counted group. Only null is checked, and an empty list naturally gives an
   * empty group. Matrices are labelled 1-based by position.
   */
  private static NodeBuilder confusionMatrixList(final List<BigQueryModelConfusionMatrix> confusionMatrixList) {
    return GroupNode.withCount(
        "ConfusionMatrixList",
        confusionMatrixList == null ? new NodeBuilder[0] : IntStream.range(0, confusionMatrixList.size())
            .mapToObj(i -> confusionMatrix(Integer.toString(i + 1), confusionMatrixList.get(i)))
            .toArray(NodeBuilder[]::new));
  }

  /**
   * Shows the confidence threshold as a kv, followed by the matrix rows.
   */
  private static NodeBuilder confusionMatrix(final String label, final BigQueryModelConfusionMatrix matrix) {
    return GroupNode.withLabelWithoutCount(
        "ConfusionMatrix",
        label,
        kv("Threshold", matrix.getConfidenceThreshold()),
        rows(matrix.getRows()));
  }

  /**
   * Always returns a counted group, which is empty for a null list. Rows keep their list order.
   */
  private static NodeBuilder rows(final List<BigQueryModelRow> rows) {
    return GroupNode.withCount(
        "Rows",
        rows == null ? new NodeBuilder[0] : rows.stream()
            .map(BigQueryModelViewBuilderHelper::row)
            .toArray(NodeBuilder[]::new));
  }

  /**
   * One row of a confusion matrix. The label is the actual class, and each entry is a kv of
   * predicted class to item count. A row with actual A and entries (A, 8) and (B, 2) therefore
   * reads A → A: 8, B: 2. A null entry list yields an empty row.
   */
  private static NodeBuilder row(final BigQueryModelRow row) {
    return GroupNode.withLabelWithoutCount(
        "Row",
        row.getActualLabel(),
        row.getEntries() == null ? new NodeBuilder[0] : row.getEntries().stream()
            .map(entry -> kv(entry.getPredictedLabel(), entry.getItemCount()))
            .toArray(NodeBuilder[]::new));
  }

  /**
   * Null when the run has no ranking metrics; otherwise builds one group with no count holding
   * four scores.
   */
  private static NodeBuilder rankingMetrics(final BigQueryModelRankingMetrics metrics) {
    if (metrics == null) {
      return null;
    }

    return GroupNode.withoutCount(
        "RankingMetrics",
        kv("Average rank", metrics.getAverageRank()),
        kv("Mean average precision", metrics.getMeanAveragePrecision()),
        kv("Mean squared error", metrics.getMeanSquaredError()),
        kv("Normalized discounted cumulative gain", metrics.getNormalizedDiscountedCumulativeGain()));
  }

  /**
   * Null when the run has no regression metrics; otherwise builds one group with no count holding
   * five error and fit scores.
   */
  private static NodeBuilder regressionMetrics(final BigQueryModelRegressionMetrics metrics) {
    if (metrics == null) {
      return null;
    }

    return GroupNode.withoutCount(
        "RegressionMetrics",
        kv("Mean absolute error", metrics.getMeanAbsoluteError()),
        kv("Mean squared error", metrics.getMeanSquaredError()),
        kv("Mean squared log error", metrics.getMeanSquaredLogError()),
        kv("Median absolute error", metrics.getMedianAbsoluteError()),
        kv("R Squared", metrics.getRSquared()));
  }

  /**
   * Builds the model's "Characteristics" group in a fixed order. A null expiration time is shown
   * as "Never". Labels are built by the shared BigQuery helper under the MODELS category. List.of
   * rejects null elements, so each of these calls must return a non-null node.
   */
  private static NodeBuilder modelCharacteristics(final BigQueryModelProperties properties) {
    final ArrayList<NodeBuilder> nodes = new ArrayList<>();
    nodes.addAll(List.of(
        kv("Description", properties.getDescription()),
        BigQueryCommonViewBuilderHelper.labels(properties.getLabels(), BigQueryEntityCategories.MODELS),
        kv("Date created", formatZonedDateTimeForUi(properties.getCreationTime())),
        kv("Model expiration", properties.getExpirationTime() == null ? "Never" : formatZonedDateTimeForUi(properties.getExpirationTime())),
        kv("Date modified", formatZonedDateTimeForUi(properties.getLastModifiedTime())),
        kv("Data location", properties.getLocation()),
        kv("Model type", properties.getModelType()),
        kv("Friendly name", properties.getFriendlyName()),
        kv("Hash", properties.getEtag())));

    // Places the group with MODELS as its parent group and without a count.
    return GroupNode.withParentGroupWithoutCount(
        "Characteristics",
        MODELS,
        nodes.toArray(NodeBuilder[]::new));
  }

  /**
   * Builds a counted group tagged with tagId, and each column node gets the same tag. The list is
   * streamed directly, so it must be non-null, while an empty list gives an empty group.
   */
  private static NodeBuilder columns(
      final String tagId,
      final List<BigQueryModelColumn> columns,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx) {
    return GroupNode.withCount(tagId, columns.stream()
        .map(col -> column(col, tagId, ctx))
        .toArray(NodeBuilder[]::new));
  }

  /**
   * Unlike modelCategory, the count here is already known from the model's properties, so it is
   * passed as a plain number and no reader call is made.
   */
  private static GroupNode trainingRunsCategory(final int count, final TreePath modelTreePath) {
    return NodeBuilderHelper.getLazyCategoryBuilder("TrainingRuns", count, modelTreePath);
  }

  /**
   * Builds the detail node for one run. Its text is the formatted start time and it carries the
   * "TrainingRun" tag. The node uses the context's tree path unchanged rather than appending to
   * it. Children follow a fixed order: start time, class-level explanations, evaluation metrics,
   * model-level explanation, data split, training options, Vertex AI ids, then iteration results.
   * The training options are passed on without a null check, so trainingOptions dereferences them
   * directly.
   */
  private static NodeBuilder trainingRun(
      final BigQueryModelTrainingRun trainingRun,
      final DbObjectFqn modelFqn,
      final EvalContext<BigQueryPlatformInstance, BigQueryMetadataReader, BigQueryExtraTextGenerator> ctx) {
    return DbObjectNode.builder()
        .text(formatZonedDateTimeForUi(trainingRun.getStartTime()))
        .categoryTag(ctx.getTagManager().getExistingTag("TrainingRun"))
        .refreshable(RefreshableStatus.REFRESHABLE)
        .treePath(ctx.getTreePath())
        .build()
        .add(
            kv("Started", formatZonedDateTimeForUi(trainingRun.getStartTime())),
            classLevelGlobalExplanations(trainingRun.getClassLevelGlobalExplanations()),
            evaluationMetrics(trainingRun.getEvaluationMetrics()),
            globalExplanation("Model level global explanation", trainingRun.getModelLevelGlobalExplanation()),
            dataSplitResult(trainingRun.getDataSplitResult(), modelFqn),
            trainingOptions(trainingRun.getTrainingOptions()),
            kv("Vertex AI model ID", trainingRun.getVertexAiModelId()),
            kv("Vertex AI model version", trainingRun.getVertexAiModelVersion()),
            results(trainingRun.getResults()));
  }
}
