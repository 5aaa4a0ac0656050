/*
 * Supplies the BigQuery settings for the database tree view builder: which child categories may
 * sit under which parent categories, and the custom tags for BigQuery objects.
 * getBigQueryCategoryInCategoryTagKeys pairs child categories with parents through
 * BaseDbTreeTagManager. getBigQueryCustomTags builds category tags for the supported BigQuery
 * categories and then adds characteristic-style tags for labels, routine libraries, external table
 * options and model training and evaluation details. Each string constant serves as both the id
 * and the category of its tag, so code that places or finds these nodes must use the same
 * constant. All methods are static and keep no state, and each call builds new lists.
 */
package com.quabevel.pro.platform.bigquery.core.dbtree.helper;

import com.quabevel.amp.platformplugin.view.utils.ViewBuilderUtils;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Holder for the BigQuery tag ids and the two static builders; the private constructor keeps it
 * from being instantiated.
 */
public final class BigQueryViewBuilderTagUtil {
    /**
     * Each TAG_ID value is passed to a Tag builder as both stringId and category, so changing a
     * value changes the tag's identity and the category it matches in one step; Labels, Libraries,
     * DecimalTargetTypes and URIs are also used as child categories in
     * getBigQueryCategoryInCategoryTagKeys.
     */
    public static final String TAG_ID_LABELS = "Labels";
    public static final String TAG_ID_TAGS = "Tags";
    public static final String TAG_ID_ROUTINE_LIBRARIES = "Libraries";
    public static final String TAG_ID_DECIMAL_TARGET_TYPES = "DecimalTargetTypes";
    public static final String TAG_ID_URIS = "URIs";
    /**
     * ModelLabelColumns and ModelFeatureColumns get their icons from TABLE_COLUMNS through
     * labelForCategoryTag, unlike the characteristic-style option tags.
     */
    public static final String TAG_ID_LABEL_COLUMNS = "ModelLabelColumns";
    public static final String TAG_ID_FEATURE_COLUMNS = "ModelFeatureColumns";
    public static final String TAG_ID_STRUCTURE_FIELDS = "StructureFields";
    public static final String TAG_ID_ARRAY_ELEMENT_TYPE = "ArrayElementType";
    /**
     * The constants from here down are all for model nodes; singular ids such as TrainingRun or
     * ArimaModel are built as pseudo-object tags (the TrainingRun tag with a null label) that sit
     * under their plural list tag.
     */
    public static final String TAG_ID_TRAINING_RUNS = "TrainingRuns";
    public static final String TAG_ID_TRAINING_RUN = "TrainingRun";
    public static final String TAG_ID_CLASS_LEVEL_GLOBAL_EXPLANATIONS = "ClassLevelGlobalExplanations";
    public static final String TAG_ID_GLOBAL_EXPLANATION = "GlobalExplanation";
    public static final String TAG_ID_EVALUATION_METRICS = "EvaluationMetrics";
    public static final String TAG_ID_ARIMA_FORECASTING_METRICS = "ArimaModelForecastingMetrics";
    public static final String TAG_ID_ARIMA_FITTING_METRICS = "ArimaFittingMetrics";
    public static final String TAG_ID_ARIMA_SINGLE_MODEL_FORECASTING_METRICS = "ArimaSingleModelForecastingMetrics";
    public static final String TAG_ID_ARIMA_SINGLE_MODEL_FORECASTING_METRIC = "ArimaSingleModelForecastingMetric";
    public static final String TAG_ID_NON_SEASONAL_ORDERS = "NonSeasonalOrders";
    public static final String TAG_ID_SEASONAL_PERIODS = "SeasonalPeriods";
    public static final String TAG_ID_HAS_DRIFT = "HasDrift";
    public static final String TAG_ID_HIDDEN_UNITS = "HiddenUnits";
    public static final String TAG_ID_HOLIDAY_REGIONS = "HolidayRegions";
    public static final String TAG_ID_HPARAM_TUNING_OBJECTIVES = "HParamTuningObjectives";
    public static final String TAG_ID_INPUT_LABEL_COLUMNS = "InputLabelColumns";
    public static final String TAG_ID_TIME_SERIES_IDS = "TimeSeriesIds";
    public static final String TAG_ID_TIME_SERIES_ID_COLUMNS = "TimeSeriesIdColumns";
    public static final String TAG_ID_VERTEX_AI_MODEL_VERSION_ALIASES = "VertexAiModelVersionAliases";
    public static final String TAG_ID_AUTO_REGRESSIVE_COEFFICIENTS = "AutoRegressiveCoefficients";
    public static final String TAG_ID_MOVING_AVERAGE_COEFFICIENTS = "MovingAverageCoefficients";
    public static final String TAG_ID_DATA_SPLIT_RESULT = "DataSplitResult";
    public static final String TAG_ID_TRAINING_OPTIONS = "TrainingOptions";
    public static final String TAG_ID_TRAINING_RUN_RESULTS = "TrainingRunResults";
    public static final String TAG_ID_TRAINING_RUN_RESULT = "TrainingRunResult";
    public static final String TAG_ID_ARIMA_RESULT = "ArimaResult";
    public static final String TAG_ID_ARIMA_MODELS = "ArimaModels";
    public static final String TAG_ID_ARIMA_MODEL = "ArimaModel";
    public static final String TAG_ID_ARIMA_COEFFICIENTS = "ArimaCoefficients";
    public static final String TAG_ID_CLUSTERS = "Clusters";
    public static final String TAG_ID_PRINCIPAL_COMPONENTS = "PrincipalComponents";
    public static final String TAG_ID_PRINCIPAL_COMPONENT = "PrincipalComponent";
    public static final String TAG_ID_BINARY_CLASSIFICATION_METRICS = "BinaryClassificationMetrics";
    public static final String TAG_ID_AGGREGATE_CLASSIFICATION_METRICS = "AggregateClassificationMetrics";
    public static final String TAG_ID_BINARY_CONFUSION_MATRIX_LIST = "BinaryConfusionMatrixList";
    public static final String TAG_ID_BINARY_CONFUSION_MATRIX = "BinaryConfusionMatrix";
    public static final String TAG_ID_CLUSTER = "Cluster";
    public static final String TAG_ID_FEATURE_VALUES = "FeatureValues";
    public static final String TAG_ID_FEATURE_VALUE = "FeatureValue";
    public static final String TAG_ID_CATEGORICAL_VALUE = "CategoricalValue";
    public static final String TAG_ID_CLUSTERING_METRICS = "ClusteringMetrics";
    public static final String TAG_ID_DIMENSIONALITY_REDUCTION_METRICS = "DimensionalityReductionMetrics";
    public static final String TAG_ID_MULTICLASS_CLASSIFICATION_METRICS = "MulticlassClassificationMetrics";
    public static final String TAG_ID_CONFUSION_MATRIX_LIST = "ConfusionMatrixList";
    public static final String TAG_ID_CONFUSION_MATRIX = "ConfusionMatrix";
    public static final String TAG_ID_ROWS = "Rows";
    public static final String TAG_ID_ROW = "Row";
    public static final String TAG_ID_RANKING_METRICS = "RankingMetrics";
    public static final String TAG_ID_REGRESSION_METRICS = "RegressionMetrics";
    public static final String TAG_ID_LABEL_CLASS_WEIGHTS = "LabelClassWeights";

    private BigQueryViewBuilderTagUtil() {
    }

    /**
     * Joins the results of six getCategoryInCategoriesTagKeys calls in order into one ArrayList;
     * nothing removes duplicates, so a pair named in two calls appears twice.
     */
    public static Collection<CategoryInCategoryTagKey> getBigQueryCategoryInCategoryTagKeys() {
        final var result = new ArrayList<CategoryInCategoryTagKey>();
        // Table columns may sit under tables, views, materialized views and external tables; here
        // the child comes first, followed by its parents.
        result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(EntityCategory.TABLE_COLUMNS,
                EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.MATERIALIZED_VIEWS,
                EntityCategory.EXTERNAL_TABLES));
        // Primary keys, foreign keys and referenced-by lists are allowed only under TABLES, not
        // under views or external tables.
        result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
                List.of(EntityCategory.PRIMARY_KEYS, EntityCategory.FOREIGN_KEYS, EntityCategory.REFERENCED_BY),
                EntityCategory.TABLES));
        // Children can be EntityCategory values or plain strings; routines (scalar functions,
        // table functions, stored procedures) get arguments, a "Characteristics" node and the
        // Libraries option node.
        result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
                List.of(EntityCategory.ARGUMENTS, "Characteristics", TAG_ID_ROUTINE_LIBRARIES),
                new Object[] {EntityCategory.SCALAR_FUNCTIONS, EntityCategory.TABLE_FUNCTIONS,
                        EntityCategory.STORED_PROCEDURES}));
        // The "Characteristics" literal here must match the one used for routines, so both produce
        // the same child category; datasets and models get Labels as well as characteristics.
        result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
                List.of("Characteristics", TAG_ID_LABELS),
                new Object[] {BigQueryEntityCategories.DATASETS, EntityCategory.TABLES, EntityCategory.VIEWS,
                        EntityCategory.MATERIALIZED_VIEWS, EntityCategory.EXTERNAL_TABLES, BigQueryEntityCategories.MODELS}));
        // Statistics and partitions are limited to tables and materialized views; plain views and
        // external tables never get these children.
        result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
                List.of(EntityCategory.STATISTICS, EntityCategory.TABLE_PARTITION, EntityCategory.TABLE_PARTITIONS),
                new Object[] {EntityCategory.TABLES, EntityCategory.MATERIALIZED_VIEWS}));
        // Decimal target types and URIs apply only to external tables.
        result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
                List.of(TAG_ID_DECIMAL_TARGET_TYPES, TAG_ID_URIS),
                new Object[] {EntityCategory.EXTERNAL_TABLES}));
        // Returns a mutable ArrayList as a Collection; callers get a new list on every call.
        return result;
    }

    /**
     * Builds the custom tag list in two phases: category tags for every supported BigQuery
     * category, then a fixed list of extra tags in a set order.
     */
    public static Collection<Tag> getBigQueryCustomTags() {
        // SUPPORTED_CATEGORIES is copied into a new list, and that copy is what getCategoryTags
        // receives.
        final var viewBuilderCategories = new ArrayList<>(BigQueryEntityCategories.SUPPORTED_CATEGORIES);
        // Wrapping the result in a new ArrayList lets the addAll below work whatever collection
        // type getCategoryTags returns.
        final var tags = new ArrayList<>(BaseDbTreeTagManager.getCategoryTags(viewBuilderCategories));
        // The short comments inside this list name the parent node of the tags that follow.
        // Statistics is built with ViewBuilderUtils.ofCategory and system data types reuse the
        // category's own id and toString label; every other entry comes from the three helpers
        // below. For example, optionTag(TAG_ID_URIS, "URIs") gives a tag with stringId "URIs",
        // label "URIs", category "URIs" and the characteristics icon set.
        tags.addAll(List.of(optionTag(TAG_ID_LABELS, "Labels"),
                optionTag(TAG_ID_TAGS, "Tags"),
                ViewBuilderUtils.ofCategory(EntityCategory.STATISTICS),
                optionTag(TAG_ID_ROUTINE_LIBRARIES, "Libraries"),
                optionTag(TAG_ID_DECIMAL_TARGET_TYPES, "Decimal target types"),
                optionTag(TAG_ID_URIS, "URIs"),
                optionTag(EntityCategory.SYSTEM_DATA_TYPES.getId(), EntityCategory.SYSTEM_DATA_TYPES.toString()),
                // models additional tags
                optionTag(TAG_ID_TRAINING_RUNS, "Training runs"),
                optionTag(TAG_ID_TRAINING_RUN, null),
                optionTag(TAG_ID_CLASS_LEVEL_GLOBAL_EXPLANATIONS, "Class level global explanations"),
                optionPseudoObjectTag(TAG_ID_GLOBAL_EXPLANATION),
                optionTag(TAG_ID_EVALUATION_METRICS, "Evaluation metrics"),
                optionTag(TAG_ID_ARIMA_FORECASTING_METRICS, "ARIMA forecasting model evaluation metrics"),
                optionTag(TAG_ID_ARIMA_FITTING_METRICS, "ARIMA model fitting metrics"),
                optionTag(TAG_ID_ARIMA_SINGLE_MODEL_FORECASTING_METRICS, "ARIMA single model forecasting metrics"),
                optionPseudoObjectTag(TAG_ID_ARIMA_SINGLE_MODEL_FORECASTING_METRIC),
                optionTag(TAG_ID_NON_SEASONAL_ORDERS, "Non seasonal order"),
                optionTag(TAG_ID_SEASONAL_PERIODS, "Seasonal periods"),
                optionTag(TAG_ID_HAS_DRIFT, "Has drift"),
                optionTag(TAG_ID_HIDDEN_UNITS, "Hidden units"),
                optionTag(TAG_ID_HOLIDAY_REGIONS, "Holiday regions"),
                optionTag(TAG_ID_HPARAM_TUNING_OBJECTIVES, "Hparam tuning objectives"),
                optionTag(TAG_ID_INPUT_LABEL_COLUMNS, "Input label columns"),
                optionTag(TAG_ID_TIME_SERIES_IDS, "Time series IDs"),
                optionTag(TAG_ID_TIME_SERIES_ID_COLUMNS, "Time series ID columns"),
                optionTag(TAG_ID_VERTEX_AI_MODEL_VERSION_ALIASES, "Vertex ai model version aliases"),
                optionTag(TAG_ID_AUTO_REGRESSIVE_COEFFICIENTS, "Auto regressive coefficients"),
                optionTag(TAG_ID_MOVING_AVERAGE_COEFFICIENTS, "Moving average coefficients"),
                optionTag(TAG_ID_DATA_SPLIT_RESULT, "Data split result"),
                optionTag(TAG_ID_TRAINING_OPTIONS, "Training options"),
                labelForCategoryTag(TAG_ID_LABEL_COLUMNS, "Label columns", EntityCategory.TABLE_COLUMNS),
                labelForCategoryTag(TAG_ID_FEATURE_COLUMNS, "Feature columns", EntityCategory.TABLE_COLUMNS),
                // BigQuery params
                labelForCategoryTag(TAG_ID_ARRAY_ELEMENT_TYPE, "Array element types", EntityCategory.SYSTEM_DATA_TYPES),
                labelForCategoryTag(TAG_ID_STRUCTURE_FIELDS, "Structure fields", EntityCategory.SYSTEM_DATA_TYPES),
                // TRAINING_RUN_RESULTS
                optionTag(TAG_ID_TRAINING_RUN_RESULTS, "Results"),
                optionPseudoObjectTag(TAG_ID_TRAINING_RUN_RESULT),
                // TRAINING_RUN_RESULT
                optionTag(TAG_ID_ARIMA_RESULT, "ARIMA result"),
                // ARIMA_RESULT
                optionTag(TAG_ID_ARIMA_MODELS, "ARIMA models"),
                // ARIMA_MODELS
                optionPseudoObjectTag(TAG_ID_ARIMA_MODEL),
                optionTag(TAG_ID_ARIMA_COEFFICIENTS, "ARIMA coefficients"),
                // ARIMA_COEFFICIENTS
                optionTag(TAG_ID_CLUSTERS, "Clusters"),
                optionTag(TAG_ID_PRINCIPAL_COMPONENTS, "Principal components"),
                // TAG_ID_PRINCIPAL_COMPONENTS
                optionPseudoObjectTag(TAG_ID_PRINCIPAL_COMPONENT),
                optionTag(TAG_ID_BINARY_CLASSIFICATION_METRICS, "Binary classification metrics"),
                optionTag(TAG_ID_AGGREGATE_CLASSIFICATION_METRICS, "Aggregate classification metrics"),
                // TAG_ID_BINARY_CLASSIFICATION_METRICS
                optionTag(TAG_ID_BINARY_CONFUSION_MATRIX_LIST, "Binary confusion matrix list"),
                // TAG_ID_BINARY_CONFUSION_MATRIX_LIST
                optionPseudoObjectTag(TAG_ID_BINARY_CONFUSION_MATRIX),
                // TAG_ID_CLUSTERS
                optionPseudoObjectTag(TAG_ID_CLUSTER),
                // TAG_ID_CLUSTER
                optionTag(TAG_ID_FEATURE_VALUES, "Feature values"),
                // TAG_ID_CLUSTER
                optionPseudoObjectTag(TAG_ID_FEATURE_VALUE),
                // TAG_ID_FEATURE_VALUE
                optionTag(TAG_ID_CATEGORICAL_VALUE, "Categorical value"),
                optionTag(TAG_ID_CLUSTERING_METRICS, "Clustering metrics"),
                optionTag(TAG_ID_DIMENSIONALITY_REDUCTION_METRICS, "Dimensionality reduction metrics"),
                optionTag(TAG_ID_MULTICLASS_CLASSIFICATION_METRICS, "Multiclass classification metrics"),
                // TAG_ID_MULTICLASS_CLASSIFICATION_METRICS
                optionTag(TAG_ID_CONFUSION_MATRIX_LIST, "Confusion matrix list"),
                // TAG_ID_CONFUSION_MATRIX_LIST
                optionPseudoObjectTag(TAG_ID_CONFUSION_MATRIX),
                optionTag(TAG_ID_ROWS, "Rows"),
                // TAG_ID_ROWS
                optionPseudoObjectTag(TAG_ID_ROW),
                optionTag(TAG_ID_RANKING_METRICS, "Ranking metrics"),
                optionTag(TAG_ID_REGRESSION_METRICS, "Regression metrics"),
                optionTag(TAG_ID_LABEL_CLASS_WEIGHTS, "Label class weights")));
        // The list holds the supported-category tags first and then the extra tags in the order
        // listed above.
        return tags;
    }

    /**
     * Characteristic-style tag: the id is also the category, and the icon set is always
     * BaseDbTreeTagManager.ICON_SET_CHARACTERISTICS; label may be null, as it is for TrainingRun.
     */
    private static Tag optionTag(String id, String label) {
        return Tag.builder().stringId(id).label(label).iconSet(BaseDbTreeTagManager.ICON_SET_CHARACTERISTICS).category(id).build();
    }

    /**
     * The category argument only supplies the icon set; the tag's category is still the id. So
     * TAG_ID_LABEL_COLUMNS gets TABLE_COLUMNS icons but category "ModelLabelColumns".
     */
    private static Tag labelForCategoryTag(String id, String label, EntityCategory category) {
        return Tag.builder().stringId(id).label(label).iconSet(category.getIconSet()).category(id).build();
    }

    /**
     * Same as optionTag but label() is never called, so the label is whatever the Tag builder
     * leaves by default; used for the singular item nodes inside model lists.
     */
    private static Tag optionPseudoObjectTag(String id) {
        return Tag.builder().stringId(id).iconSet(BaseDbTreeTagManager.ICON_SET_CHARACTERISTICS).category(id).build();
    }
}
