/*
 * Holds one fixed set of settings for training a BigQuery ML model, with each setting in its own
 * final field that is null when not given. Callers build an instance through the Lombok-generated
 * builder, which passes every value to the package-private constructor, and then read the values
 * back through the generated getters. Nothing is computed, checked or changed after construction,
 * and there are no setters. @EqualsAndHashCode makes two instances equal only when all 85 fields
 * match, so instances can serve as map keys or be compared in tests.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * The generated equals treats null as a value of its own, so an instance with earlyStop unset
 * (null) is not equal to one with earlyStop set to false, even though both may read as "off"
 * elsewhere.
 */
@Getter
@EqualsAndHashCode
public class BigQueryModelTrainingOptions {

    /**
     * Every field is a boxed or reference type rather than a primitive, which is what lets null
     * stand for "not given" as distinct from false, 0 or 0.0.
     */
    private final String activationFn;
    private final Boolean adjustStepChanges;
    private final Boolean approxGlobalFeatureContrib;
    private final Boolean autoArima;
    private final Long autoArimaMaxOrder;
    private final Long autoArimaMinOrder;
    private final Boolean autoClassWeights;
    private final Long batchSize;
    private final String boosterType;
    private final Double budgetHours;
    private final Boolean calculatePValues;
    private final String categoryEncodingMethod;
    private final Boolean cleanSpikesAndDips;
    private final String colorSpace;
    private final Double colsampleBylevel;
    private final Double colsampleBynode;
    private final Double colsampleBytree;
    private final String dartNormalizeType;
    private final String dataFrequency;
    private final String dataSplitColumn;
    private final Double dataSplitEvalFraction;
    private final String dataSplitMethod;
    private final Boolean decomposeTimeSeries;
    private final String distanceType;
    private final Double dropout;
    private final Boolean earlyStop;
    private final Boolean enableGlobalExplain;
    private final String feedbackType;
    private final Boolean fitIntercept;
    /**
     * Equality on this list follows List.equals and depends on order: hidden units of [64, 32] and
     * [32, 64] make two otherwise identical instances unequal.
     */
    private final List<Long> hiddenUnits;
    private final List<String> holidayRegions;
    private final Long horizon;
    private final List<String> hparamTuningObjectives;
    private final Boolean includeDrift;
    private final Double initialLearnRate;
    private final List<String> inputLabelColumns;
    private final String instanceWeightColumn;
    private final Long integratedGradientsNumSteps;
    private final String itemColumn;
    private final String kmeansInitializationColumn;
    private final String kmeansInitializationMethod;
    private final Double l1RegActivation;
    private final Double l1Regularization;
    private final Double l2Regularization;
    /**
     * Equality on this map follows Map.equals, which compares entries regardless of insertion
     * order or map implementation, so {"a"=1.0, "b"=2.0} built in either order compares equal.
     */
    private final Map<String, Double> labelClassWeights;
    private final Double learnRate;
    private final String learnRateStrategy;
    private final String lossType;
    private final Long maxIterations;
    private final Long maxParallelTrials;
    private final Long maxTimeSeriesLength;
    private final Long maxTreeDepth;
    private final Double minRelativeProgress;
    private final Double minSplitLoss;
    private final Long minTimeSeriesLength;
    private final Long minTreeChildWeight;
    private final String modelRegistry;
    private final String modelUri;
    /**
     * How this field affects equals and hashCode depends on BigQueryModelArimaOrder's own equals
     * and hashCode.
     */
    private final BigQueryModelArimaOrder nonSeasonalOrder;
    private final Long numClusters;
    private final Long numFactors;
    private final Long numParallelTree;
    private final Long numPrincipalComponents;
    private final Long numTrials;
    private final String optimizationStrategy;
    private final String optimizer;
    private final Double pcaExplainedVarianceRatio;
    private final String pcaSolver;
    private final Long sampledShapleyNumPaths;
    private final Boolean scaleFeatures;
    private final Boolean standardizeFeatures;
    private final Double subsample;
    private final String tfVersion;
    private final String timeSeriesDataColumn;
    private final String timeSeriesIdColumn;
    /**
     * Both timeSeriesIdColumn and timeSeriesIdColumns are kept side by side and stored
     * independently. Nothing in this class requires that only one of them is set.
     */
    private final List<String> timeSeriesIdColumns;
    private final Double timeSeriesLengthFraction;
    private final String timeSeriesTimestampColumn;
    private final String treeMethod;
    private final Long trendSmoothingWindowSize;
    private final String userColumn;
    private final List<String> vertexAiModelVersionAliases;
    private final Double walsAlpha;
    private final Boolean warmStart;
    private final String xgboostVersion;

    @Builder
    @ConstructorProperties({"activationFn", "adjustStepChanges", "approxGlobalFeatureContrib", "autoArima",
            "autoArimaMaxOrder", "autoArimaMinOrder", "autoClassWeights", "batchSize", "boosterType", "budgetHours",
            "calculatePValues", "categoryEncodingMethod", "cleanSpikesAndDips", "colorSpace", "colsampleBylevel",
            "colsampleBynode", "colsampleBytree", "dartNormalizeType", "dataFrequency", "dataSplitColumn",
            "dataSplitEvalFraction", "dataSplitMethod", "decomposeTimeSeries", "distanceType", "dropout", "earlyStop",
            "enableGlobalExplain", "feedbackType", "fitIntercept", "hiddenUnits", "holidayRegions", "horizon",
            "hparamTuningObjectives", "includeDrift", "initialLearnRate", "inputLabelColumns", "instanceWeightColumn",
            "integratedGradientsNumSteps", "itemColumn", "kmeansInitializationColumn", "kmeansInitializationMethod",
            "l1RegActivation", "l1Regularization", "l2Regularization", "labelClassWeights", "learnRate",
            "learnRateStrategy", "lossType", "maxIterations", "maxParallelTrials", "maxTimeSeriesLength",
            "maxTreeDepth", "minRelativeProgress", "minSplitLoss", "minTimeSeriesLength", "minTreeChildWeight",
            "modelRegistry", "modelUri", "nonSeasonalOrder", "numClusters", "numFactors", "numParallelTree",
            "numPrincipalComponents", "numTrials", "optimizationStrategy", "optimizer", "pcaExplainedVarianceRatio",
            "pcaSolver", "sampledShapleyNumPaths", "scaleFeatures", "standardizeFeatures", "subsample", "tfVersion",
            "timeSeriesDataColumn", "timeSeriesIdColumn", "timeSeriesIdColumns", "timeSeriesLengthFraction",
            "timeSeriesTimestampColumn", "treeMethod", "trendSmoothingWindowSize", "userColumn",
            "vertexAiModelVersionAliases", "walsAlpha", "warmStart", "xgboostVersion"})
    BigQueryModelTrainingOptions(final String activationFn, final Boolean adjustStepChanges,
            final Boolean approxGlobalFeatureContrib, final Boolean autoArima, final Long autoArimaMaxOrder,
            final Long autoArimaMinOrder, final Boolean autoClassWeights, final Long batchSize,
            final String boosterType, final Double budgetHours, final Boolean calculatePValues,
            final String categoryEncodingMethod, final Boolean cleanSpikesAndDips, final String colorSpace,
            final Double colsampleBylevel, final Double colsampleBynode, final Double colsampleBytree,
            final String dartNormalizeType, final String dataFrequency, final String dataSplitColumn,
            final Double dataSplitEvalFraction, final String dataSplitMethod, final Boolean decomposeTimeSeries,
            final String distanceType, final Double dropout, final Boolean earlyStop, final Boolean enableGlobalExplain,
            final String feedbackType, final Boolean fitIntercept, final List<Long> hiddenUnits,
            final List<String> holidayRegions, final Long horizon, final List<String> hparamTuningObjectives,
            final Boolean includeDrift, final Double initialLearnRate, final List<String> inputLabelColumns,
            final String instanceWeightColumn, final Long integratedGradientsNumSteps, final String itemColumn,
            final String kmeansInitializationColumn, final String kmeansInitializationMethod,
            final Double l1RegActivation, final Double l1Regularization, final Double l2Regularization,
            final Map<String, Double> labelClassWeights, final Double learnRate, final String learnRateStrategy,
            final String lossType, final Long maxIterations, final Long maxParallelTrials,
            final Long maxTimeSeriesLength, final Long maxTreeDepth, final Double minRelativeProgress,
            final Double minSplitLoss, final Long minTimeSeriesLength, final Long minTreeChildWeight,
            final String modelRegistry, final String modelUri, final BigQueryModelArimaOrder nonSeasonalOrder,
            final Long numClusters, final Long numFactors, final Long numParallelTree,
            final Long numPrincipalComponents, final Long numTrials, final String optimizationStrategy,
            final String optimizer, final Double pcaExplainedVarianceRatio, final String pcaSolver,
            final Long sampledShapleyNumPaths, final Boolean scaleFeatures, final Boolean standardizeFeatures,
            final Double subsample, final String tfVersion, final String timeSeriesDataColumn,
            final String timeSeriesIdColumn, final List<String> timeSeriesIdColumns,
            final Double timeSeriesLengthFraction, final String timeSeriesTimestampColumn, final String treeMethod,
            final Long trendSmoothingWindowSize, final String userColumn,
            final List<String> vertexAiModelVersionAliases, final Double walsAlpha, final Boolean warmStart,
            final String xgboostVersion) {
        // The constructor neither validates nor fills in defaults. Each argument goes into its
        // field as given, so a dataSplitEvalFraction of 1.5 or a negative maxIterations is kept
        // unchanged, and any range rules must be enforced by whoever builds or consumes the
        // instance.
        this.activationFn = activationFn;
        this.adjustStepChanges = adjustStepChanges;
        this.approxGlobalFeatureContrib = approxGlobalFeatureContrib;
        this.autoArima = autoArima;
        this.autoArimaMaxOrder = autoArimaMaxOrder;
        this.autoArimaMinOrder = autoArimaMinOrder;
        this.autoClassWeights = autoClassWeights;
        this.batchSize = batchSize;
        this.boosterType = boosterType;
        this.budgetHours = budgetHours;
        this.calculatePValues = calculatePValues;
        this.categoryEncodingMethod = categoryEncodingMethod;
        this.cleanSpikesAndDips = cleanSpikesAndDips;
        this.colorSpace = colorSpace;
        this.colsampleBylevel = colsampleBylevel;
        this.colsampleBynode = colsampleBynode;
        this.colsampleBytree = colsampleBytree;
        this.dartNormalizeType = dartNormalizeType;
        this.dataFrequency = dataFrequency;
        this.dataSplitColumn = dataSplitColumn;
        this.dataSplitEvalFraction = dataSplitEvalFraction;
        this.dataSplitMethod = dataSplitMethod;
        this.decomposeTimeSeries = decomposeTimeSeries;
        this.distanceType = distanceType;
        this.dropout = dropout;
        this.earlyStop = earlyStop;
        this.enableGlobalExplain = enableGlobalExplain;
        this.feedbackType = feedbackType;
        this.fitIntercept = fitIntercept;
        // The list is stored as the same reference the caller passed, not a copy, as with the
        // other lists and the map below. If the caller later adds to it, the getter's result
        // changes, and so do equals and hashCode. That can strand an instance already placed in a
        // hash-based collection.
        this.hiddenUnits = hiddenUnits;
        this.holidayRegions = holidayRegions;
        this.horizon = horizon;
        this.hparamTuningObjectives = hparamTuningObjectives;
        this.includeDrift = includeDrift;
        this.initialLearnRate = initialLearnRate;
        this.inputLabelColumns = inputLabelColumns;
        this.instanceWeightColumn = instanceWeightColumn;
        this.integratedGradientsNumSteps = integratedGradientsNumSteps;
        this.itemColumn = itemColumn;
        this.kmeansInitializationColumn = kmeansInitializationColumn;
        this.kmeansInitializationMethod = kmeansInitializationMethod;
        this.l1RegActivation = l1RegActivation;
        this.l1Regularization = l1Regularization;
        this.l2Regularization = l2Regularization;
        // The map reference is kept as passed, so changes made later by the builder's caller show
        // through this instance.
        this.labelClassWeights = labelClassWeights;
        this.learnRate = learnRate;
        this.learnRateStrategy = learnRateStrategy;
        this.lossType = lossType;
        this.maxIterations = maxIterations;
        this.maxParallelTrials = maxParallelTrials;
        this.maxTimeSeriesLength = maxTimeSeriesLength;
        this.maxTreeDepth = maxTreeDepth;
        this.minRelativeProgress = minRelativeProgress;
        this.minSplitLoss = minSplitLoss;
        this.minTimeSeriesLength = minTimeSeriesLength;
        this.minTreeChildWeight = minTreeChildWeight;
        this.modelRegistry = modelRegistry;
        this.modelUri = modelUri;
        // This field holds whatever BigQueryModelArimaOrder the caller supplied, including null.
        // No other field is derived from it.
        this.nonSeasonalOrder = nonSeasonalOrder;
        this.numClusters = numClusters;
        this.numFactors = numFactors;
        this.numParallelTree = numParallelTree;
        this.numPrincipalComponents = numPrincipalComponents;
        this.numTrials = numTrials;
        this.optimizationStrategy = optimizationStrategy;
        this.optimizer = optimizer;
        this.pcaExplainedVarianceRatio = pcaExplainedVarianceRatio;
        this.pcaSolver = pcaSolver;
        this.sampledShapleyNumPaths = sampledShapleyNumPaths;
        this.scaleFeatures = scaleFeatures;
        this.standardizeFeatures = standardizeFeatures;
        this.subsample = subsample;
        this.tfVersion = tfVersion;
        this.timeSeriesDataColumn = timeSeriesDataColumn;
        this.timeSeriesIdColumn = timeSeriesIdColumn;
        // The single-column and multi-column identifiers are assigned independently. Setting one
        // does not clear or fill the other.
        this.timeSeriesIdColumns = timeSeriesIdColumns;
        this.timeSeriesLengthFraction = timeSeriesLengthFraction;
        this.timeSeriesTimestampColumn = timeSeriesTimestampColumn;
        this.treeMethod = treeMethod;
        this.trendSmoothingWindowSize = trendSmoothingWindowSize;
        this.userColumn = userColumn;
        this.vertexAiModelVersionAliases = vertexAiModelVersionAliases;
        this.walsAlpha = walsAlpha;
        this.warmStart = warmStart;
        // Each assignment is independent of the others, so their order here has no effect. What
        // matters is that every field is assigned exactly once, as final fields require. A new
        // field needs a parameter, a name in @ConstructorProperties and an assignment here, or the
        // class will not compile.
        this.xgboostVersion = xgboostVersion;
    }
}
