/*
 * Holds the human-readable English labels for BigQuery properties as string constants in one class
 * that cannot be instantiated. The labels are grouped under heading comments by the object or
 * result they describe: databases and projects, tables and external data, routines and functions,
 * models with their training options and evaluation metrics, and common dates. Every field is a
 * static final String with a literal value, so each is a compile-time constant that Java copies
 * into any class that reads it. After editing a value, every dependent class must be recompiled,
 * or it keeps the old text. The constants share no state and need no call order.
 */
package com.quabevel.pro.platform.bigquery.core.dbtree;

/**
 * The class is final and its constructor is private, so it works only as a namespace: it cannot be
 * subclassed or instantiated. Members are read statically; for example,
 * BigQueryPropertyNames.UI_LOCATION yields "Location".
 */
public final class BigQueryPropertyNames {

  // Common
  public static final String UI_LOCATION = "Location";
  // Databases, projects
  public static final String UI_DATA_LOCATION = "Data location";
  /**
   * The labels are plain English with spaces and mixed case. String.equals and string switches are
   * case-sensitive, so "Friendly name" does not match "Friendly Name" wherever a property is
   * compared by its text.
   */
  public static final String UI_FRIENDLY_NAME = "Friendly name";

  public static final String UI_DEFAULT_TABLE_LIFE_TIME = "Default table life time";
  public static final String UI_DEFAULT_PARTITION_EXPIRATION_TIME = "Default partition expiration time";
  public static final String UI_LABELS = "Labels";
  public static final String UI_TAGS = "Tags";

  // Functions, Procedures
  public static final String UI_ROUTINE_LIBRARIES = "Libraries";

  // Table Properties
  public static final String UI_DECIMAL_TARGET_TYPES = "Decimal target types";
  public static final String UI_URIS = "URIs";
  public static final String UI_KMS_KEY = "KMS key";
  public static final String UI_INSERTABLE = "Insertable";
  public static final String UI_REQUIRE_PARTITION_FILTER = "Require partition filter";
  public static final String UI_PARTITION_EXPIRATION = "Partition expiration";
  public static final String UI_MODEL_EXPIRATION = "Model expiration";
  public static final String UI_HASH = "Hash";
  public static final String UI_TOTAL_ROWS = "Total rows";
  public static final String UI_TOTAL_LOGICAL_BYTES = "Total logical bytes";
  public static final String UI_TOTAL_BILLABLE_BYTES = "Total billable bytes";
  public static final String UI_LAST_MODIFIED_TIME = "Last modified time";
  /**
   * UI_STORAGE_TIER is followed by three constants that use its name as a prefix: "Active", "Long
   * term" and "Unknown". That prefix is the only link between them, because the class holds plain
   * strings rather than an enum, so the compiler does not tie a tier text to its label.
   */
  public static final String UI_STORAGE_TIER = "Storage tier";
  public static final String UI_STORAGE_TIER_ACTIVE = "Active";
  public static final String UI_STORAGE_TIER_LONG_TERM = "Long term";
  public static final String UI_STORAGE_TIER_UNKNOWN = "Unknown";
  public static final String UI_STANDARD_SQL = "Standard SQL";
  public static final String UI_AUTO_REFRESH = "Automatic refresh";
  public static final String UI_REFRESH_MAX_INTERVAL = "Max refresh interval";
  /**
   * "GZIP" is the only compression value defined next to the "Compression" label. Its upper-case
   * spelling differs from the mixed-case labels, so both must be copied exactly wherever they are
   * compared.
   */
  public static final String UI_COMPRESSION = "Compression";
  public static final String UI_COMPRESSION_GZIP = "GZIP";
  /**
   * The two encoding texts, "UTF-8" and "ISO-8859-1", are spelled exactly like the standard
   * charset names that java.nio.charset.Charset recognises.
   */
  public static final String UI_ENCODING = "Encoding";
  public static final String UI_ENCODING_UTF8 = "UTF-8";
  public static final String UI_ENCODING_ISO_8859_1 = "ISO-8859-1";
  /**
   * Seven UI_FORMAT_* constants follow this label, one per format from "Avro" to "Parquet".
   * UI_FORMAT_JSON ("JSON") is a separate text from UI_JSON_EXTENSION ("JSON extension") and from
   * its value "GeoJSON", even though all three mention JSON.
   */
  public static final String UI_EXTERNAL_DATA_FORMAT = "External data format";
  public static final String UI_FORMAT_AVRO = "Avro";
  public static final String UI_FORMAT_CSV = "CSV";
  public static final String UI_FORMAT_DATASTORE_BACKUP = "Datastore backup";
  public static final String UI_FORMAT_GOOGLE_SHEETS = "Google sheets";
  public static final String UI_FORMAT_JSON = "JSON";
  public static final String UI_FORMAT_ORC = "ORC";
  public static final String UI_FORMAT_PARQUET = "Parquet";
  public static final String UI_JSON_EXTENSION = "JSON extension";
  public static final String UI_JSON_EXTENSION_GEO_JSON = "GeoJSON";
  public static final String UI_ALLOW_JAGGED_ROWS = "Allow jagged rows";
  public static final String UI_ALLOW_QUOTED_NEW_LINES = "Allow quoted new lines";
  public static final String UI_ENABLE_LOGICAL_TYPES = "Enable logical types";
  public static final String UI_FIELD_DELIMITER = "Field delimiter";
  public static final String UI_HIVE_PARTITION_URI_PREFIX = "Hive partition URI previx";
  public static final String UI_IGNORE_UNKNOWN_VALUES = "Ignore unknown values";
  public static final String UI_MAX_BAD_RECORDS = "Max bad records";
  public static final String UI_NULL_MARKER = "Null marker";
  public static final String UI_PROJECTION_FIELDS = "Projection fields"; // Datastore
                                                                         // backup
  public static final String UI_QUOTE = "Quote";
  /**
   * This is distinct from UI_REQUIRE_PARTITION_FILTER in the table block. The texts differ by the
   * inserted word "Hive", so neither is a prefix of the other and only an exact match picks the
   * right one.
   */
  public static final String UI_REQUIRE_HIVE_PARTITION_FILTER = "Require Hive partition filter";
  public static final String UI_SHEET_RANGE = "Sheet range"; // google sheets
  public static final String UI_SKIP_LEADING_ROWS = "Skip leading rows";

  // Routine properties
  public static final String UI_ROUTINE_BODY = "Body";
  // values of the 'body' property
  public static final String UI_ROUTINE_BODY_SQL = "SQL";
  public static final String UI_ROUTINE_BODY_EXTERNAL = "External";

  /**
   * Two separate constants name a language. This routine one reads "External language", while
   * UI_LANGUAGE under the function properties reads "Language". The only language value defined,
   * "Javascript", sits directly after this label.
   */
  public static final String UI_ROUTINE_EXTERNAL_LANGUAGE = "External language";
  public static final String UI_ROUTINE_EXTERNAL_LANGUAGE_JAVASCRIPT = "Javascript";

  /**
   * An expression is deterministic if we can always return the exact same
   * value every time we know the values of each of its constituent
   * components (operands, expressions, etc).
   */
  public static final String UI_ROUTINE_DETERMENISTIC = "Determenistic";

  // Constraints
  public static final String UI_CONSTRAINT_TYPE = "Constraint type";

  // Function properties
  public static final String UI_RETURNS_NULL_ON_A_NULL_ARGUMENT = "Returns NULL on a NULL argument";
  public static final String UI_LANGUAGE = "Language";

  // Model properties
  public static final String UI_MODEL_TYPE = "Model type";
  public static final String UI_LABEL_COLUMNS = "Label columns";

  /**
   * Constant names follow their texts only loosely; for example, UI_DURATION_SEC holds
   * "Duration(seconds)". To trace a label seen in output back to code, search for the text rather
   * than guess the constant name.
   */
  public static final String UI_FEATURE_COLUMNS = "Feature columns";
  public static final String UI_DATA_TYPE = "Data type";
  public static final String UI_ARRAY_ELEMENT_TYPE = "Array element types";
  public static final String UI_STRUCTURE_FIELDS = "Structure fields";

  public static final String UI_TRAINING_RUNS = "Training runs";
  public static final String UI_DATA_SPLIT_RESULT = "Data split result";

  /**
   * UI_CLASS_LEVEL_GLOBAL_EXPLANATIONS here and UI_CLASS_LEVEL_GLOBAL_EXPLANATION further down
   * differ only by a final "s", in both name and text. Picking the wrong one still compiles and
   * quietly changes the resulting text.
   */
  public static final String UI_CLASS_LEVEL_GLOBAL_EXPLANATIONS = "Class level global explanations";
  public static final String UI_EVALUATION_METRICS = "Evaluation metrics";
  public static final String UI_ARIMA_FORECASTING_METRICS = "ARIMA forecasting model evaluation metrics";

  public static final String UI_ARIMA_FITTING_METRICS = "ARIMA model fitting metrics";
  /**
   * The three UI_FITTING_METRICS_* texts, "AIC", "Log-likelihood" and "Variance", follow
   * UI_ARIMA_FITTING_METRICS. They are linked to it only by the shared name prefix.
   */
  public static final String UI_FITTING_METRICS_AIC = "AIC";
  public static final String UI_FITTING_METRICS_LOG_LIKELIHOOD = "Log-likelihood";
  public static final String UI_FITTING_METRICS_VARIANCE = "Variance";
  public static final String UI_ARIMA_SINGLE_MODEL_FORECASTING_METRICS = "ARIMA single model forecasting metrics";
  public static final String UI_TRAINING_OPTIONS = "Training options";
  public static final String UI_EVALUATION_TABLE = "Evaluation table";
  public static final String UI_TEST_TABLE = "Test table";
  public static final String UI_TRAINING_TABLE = "Training table";
  public static final String UI_STARTED = "Started";
  public static final String UI_ACTIVATION_FUNCTION_OF_THE_NEURAL_NETS = "Activation function of the neural nets";
  public static final String UI_ADJUST_STEP_CHANGES = "Adjust step changes";
  public static final String UI_APPROX_GLOBAL_FEATURE_CONTRIBUTION_METHOD = "Approximate feature contribution method";
  public static final String UI_ENABLE_AUTO_ARIMA = "Enable auto ARIMA";
  public static final String UI_AUTO_ARIMA_MAX_ORDER = "Auto ARIMA max order";
  public static final String UI_AUTO_ARIMA_MIN_ORDER = "Auto ARIMA min order";
  public static final String UI_AUTO_CLASS_WEIGHTS = "Auto class weights";
  public static final String UI_BATCH_SIZE = "Batch size";
  public static final String UI_BOOSTER_TYPE = "Booster type";
  public static final String UI_BUDGET_IN_HOURS_FOR_AUTOML_TRAINING = "Budget in hours for AutoML training";
  public static final String UI_CALCULATE_P_VALUES = "Calculate P values";
  public static final String UI_CATEGORICAL_FEATURE_ENCODING_METHOD = "Categorical feature encoding method";
  public static final String UI_CLEAN_SPIKES_AND_DIPS = "Clean spikes and dips";
  public static final String UI_COLOR_SPACE = "Color space";
  public static final String UI_SUBSAMPLE_RATIO_OF_COLUMNS_FOR_EACH_LEVEL = "Subsample ratio of columns for each level";
  public static final String UI_SUBSAMPLE_RATIO_OF_COLUMNS_FOR_EACH_NODE = "Subsample ratio of columns for each node(split)";
  public static final String UI_SUBSAMPLE_RATIO_OF_COLUMNS_WHEN_CONSTRUCTING_EACH_TREE = "Subsample ratio of columns when constructing each tree";
  public static final String UI_TYPE_OF_NORMALIZATION_ALGORITHM_USING_DART_BOOSTER = "Type of normalization algorithm using dart booster";
  public static final String UI_DATA_FREQUENCY_OF_A_TIME_SERIES = "The data frequency of a time series";
  public static final String UI_DATA_SPLIT_COLUMN = "Data split column";
  public static final String UI_DATA_SPLIT_EVALUATION_FRACTION = "Data split evaluation fraction";
  public static final String UI_DATA_SPLIT_METHOD = "Data split method";
  public static final String UI_DECOMPOSE_TIME_SERIES = "Decompose time series";
  public static final String UI_DISTANCE_TYPE = "Distance type";
  public static final String UI_DROPOUT_PROBABILITY = "Dropout probability";
  public static final String UI_EARLY_STOP = "Early stop";
  public static final String UI_ENABLE_GLOBAL_EXPLANATION = "Enable global explanation";
  public static final String UI_FEEDBACK_TYPE = "Feedback type";
  public static final String UI_INCLUDE_INTERCEPT_DURING_MODEL_TRAINING = "Include intercept during model training";
  public static final String UI_HIDDEN_UNITS = "Hidden units";
  public static final String UI_HOLIDAY_REGIONS = "Holiday regions";
  public static final String UI_HORIZON = "Horizon";
  public static final String UI_HPARAM_TUNING_OBJECTIVES = "Hparam tuning objectives";
  public static final String UI_INCLUDE_DRIFT = "Include drift";
  public static final String UI_INITIAL_LEARNING_RATE = "Initial learning rate";
  public static final String UI_INPUT_LABEL_COLUMNS = "Input label columns";
  public static final String UI_INSTANCE_WEIGHT_COLUMN = "Instance weight column";
  public static final String UI_INTEGRATED_GRADIENTS_STEPS_NUMBER = "Integrated gradients steps number";
  public static final String UI_ITEM_COLUMN = "Item column";
  public static final String UI_KMEANS_INITIALIZATION_COLUMN = "Kmeans initialization column";
  public static final String UI_KMEANS_INITIALIZATION_METHOD = "Kmeans initialization method";
  public static final String UI_L1_REGULARIZATION_TO_ACTIVATIONS = "L1 regularization to activations";
  public static final String UI_L1_REGULARIZATION = "L1 regularization";
  public static final String UI_L2_REGULARIZATION = "L2 regularization";
  public static final String UI_LABEL_CLASS_WEIGHTS = "Label class weights";
  public static final String UI_LEARN_RATE = "Learn rate";
  public static final String UI_LEARN_RATE_STRATEGY = "Learn rate strategy";
  public static final String UI_LOSS_TYPE = "Loss type";
  public static final String UI_MAX_ALLOWED_ITERATIONS = "Max allowed iterations";
  public static final String UI_MAX_NUMBER_OF_TRIALS = "Max number of trials";
  public static final String UI_MAX_TIME_SERIES_LENGTH = "Max time series length";
  public static final String UI_MAX_TREE_DEPTH = "Max tree depth";
  public static final String UI_MIN_RELATIVE_PROGRESS = "Min relative progress";
  public static final String UI_MIN_SPLIT_LOSS = "Min split loss";
  public static final String UI_MIN_TIME_SERIES_LENGTH = "Min time series length";
  public static final String UI_MIN_TREE_CHILD_WEIGHT = "Min tree child weight";
  public static final String UI_MODEL_REGISTRY = "Model registry";
  public static final String UI_MODEL_URI = "Model URI";
  public static final String UI_NON_SEASONAL_ORDER = "Non seasonal order";
  public static final String UI_NUMBER_OF_CLUSTERS = "Number of clusters";
  public static final String UI_NUMBER_OF_FACTORS = "Number of factors";
  public static final String UI_NUMBER_OF_PARALLEL_TREES = "Number of parallel trees";
  public static final String UI_NUMBER_OF_PRINCIPAL_COMPONENTS = "Number of principal components";
  public static final String UI_NUMBER_OF_TRIALS = "Number of trials";
  public static final String UI_OPTIMIZATION_STRATEGY = "Optimization strategy";
  public static final String UI_OPTIMIZER = "Optimizer";
  public static final String UI_PCA_EXPLAINED_VARIANCE_RATIO = "Pca explained variance ratio";
  public static final String UI_PCA_SOLVER = "PCA solver";
  public static final String UI_NUMBER_OF_SAMPLED_SHAPLEY_PATHS = "Number of sampled Shapley paths";
  public static final String UI_SCALE_THE_FEATURE_VALUES = "Scale the feature values";
  public static final String UI_STANDARDIZE_NUMERICAL_FEATURES = "Standardize numerical features";
  public static final String UI_SUBSAMPLE = "Subsample";
  public static final String UI_TF_VERSION = "TF version";
  public static final String UI_TIME_SERIES_DATA_COLUMN = "Time series data column";
  public static final String UI_TIME_SERIES_ID_COLUMNS = "Time series ID columns";
  public static final String UI_TIME_SERIES_LENGTH_FRACTION = "Time series length fraction";
  public static final String UI_TIME_SERIES_TIMESTAMP_COLUMN = "Time series timestamp column";
  public static final String UI_TREE_METHOD = "Tree method";
  public static final String UI_TREND_SMOOTHING_WINDOW_SIZE = "Trend smoothing window size";
  public static final String UI_USER_COLUMN = "User column";
  public static final String UI_VERTEX_AI_MODEL_VERSION_ALIASES = "Vertex ai model version aliases";
  public static final String UI_HYPERPARAMETER_FOR_MATRIX_FACTORATION = "Hyperparameter for matrix factoration";
  public static final String UI_TRAIN_A_MODEL_FROM_THE_LAST_CHECKPOINT = "Train a model from the last checkpoint";
  public static final String UI_XGBOOST_VERSION = "XGBoost version";
  public static final String UI_HAS_DRIFT = "Has drift";
  public static final String UI_HAS_HOLIDAY_EFFECT = "Has holiday effect";
  public static final String UI_HAS_SPIKES_AND_DIPS = "Has spikes and dips";
  public static final String UI_HAS_STEP_CHANGES = "Has step changes";
  public static final String UI_SEASONAL_PERIODS = "Seasonal periods";
  /**
   * UI_TIME_SERIES_ID ("Time series ID") and UI_TIME_SERIES_IDS ("Time series IDs") differ by one
   * letter, and UI_TIME_SERIES_ID_COLUMNS above is a third, longer text. Each is a separate
   * constant that only exact equality tells apart, since the shorter text is a prefix of both
   * longer ones.
   */
  public static final String UI_TIME_SERIES_ID = "Time series ID";
  public static final String UI_TIME_SERIES_IDS = "Time series IDs";
  public static final String UI_DIFFERENCING_PART_ORDER = "Differencing part order";
  public static final String UI_AUTOREGRESSIVE_PART_ORDER = "Autoregressive part order";
  public static final String UI_MOVING_AVERAGE_PART_ORDER = "Moving average part order";

  public static final String UI_CLASS_LEVEL_GLOBAL_EXPLANATION = "Class level global explanation";
  public static final String UI_MODEL_LEVEL_GLOBAL_EXPLANATION = "Model level global explanation";

  // Training Info nodes
  public static final String UI_RESULTS = "Results";
  public static final String UI_ARIMA_RESULT = "ARIMA result";
  public static final String UI_ARIMA_MODELS = "ARIMA models";
  public static final String UI_ARIMA_COEFFICIENTS = "ARIMA coefficients";
  public static final String UI_AUTO_REGRESSIVE_COEFFICIENTS = "Auto regressive coefficients";
  public static final String UI_INTERCEPT_COEFFICIENT = "Intercept coefficient";
  public static final String UI_MOVING_AVERAGE_COEFFICIENTS = "Moving average coefficients";

  // Clustering model properties
  public static final String UI_CENTROID_ID = "Centroid ID";
  public static final String UI_CLUSTER_RADIUS = "Cluster radius";
  public static final String UI_CLUSTER_SIZE = "Cluster size";
  public static final String UI_CLUSTERS = "Clusters";

  // Model trials properties
  public static final String UI_DURATION_SEC = "Duration(seconds)";
  /**
   * The trial block opens with UI_DURATION_SEC, whose text "Duration(seconds)" states its unit.
   * The two loss labels here carry no unit in their text.
   */
  public static final String UI_EVALUATION_DATA_LOSS = "Evaluation data loss";
  public static final String UI_TRAINING_DATA_LOSS = "Training data loss";

  // Decomposition model properties
  public static final String UI_CUMULATIVE_EXPLAINED_VARIANCE_RATIO = "Cumulative explained variance ratio";
  public static final String UI_EXPLAINED_VARIANCE = "Explained variance";
  public static final String UI_EXPLAINED_VARIANCE_RATIO = "Explained variance ratio";
  public static final String UI_PRINCIPAL_COMPONENT_ID = "Principal component ID";
  public static final String UI_PRINCIPAL_COMPONENTS = "Principal components";
  public static final String UI_VERTEX_AI_MODEL_ID = "Vertex AI model ID";
  public static final String UI_VERTEX_AI_MODEL_VERSION = "Vertex AI model version";

  /**
   * This constant stands outside any heading comment. "Never" is worded as a value rather than a
   * property name, unlike the labels around it.
   */
  public static final String UI_NEVER = "Never";

  // Binary classification metrics properties
  public static final String UI_BINARY_CLASSIFICATION_METRICS = "Binary classification metrics";
  /**
   * The binary classification block has one heading label and two captions, "Negative label" and
   * "Positive label". Here the word "label" is part of the text and is separate from UI_LABELS
   * ("Labels") near the top.
   */
  public static final String UI_NEGATIVE_LABEL = "Negative label";
  public static final String UI_POSITIVE_LABEL = "Positive label";

  // Aggregate classification metrics properties
  public static final String UI_AGGREGATE_CLASSIFICATION_METRICS = "Aggregate classification metrics";
  /**
   * The five aggregate metrics, from "Accuracy" to "Recall", are plain labels. The class attaches
   * no format, unit or range to them, so how their numbers appear depends entirely on the code
   * that pairs them with values.
   */
  public static final String UI_ACCURACY = "Accuracy";
  public static final String UI_F1_SCORE = "F1 Score";
  public static final String UI_LOG_LOSS = "Log loss";
  public static final String UI_PRECISION = "Precision";
  public static final String UI_RECALL = "Recall";

  // Binary confusion matrix list properties
  public static final String UI_THRESHOLD = "Threshold";
  /**
   * UI_THRESHOLD, just above, and UI_CONFIDENCE_THRESHOLD in the multiclass block both hold
   * "Threshold". UI_POSITIVE_CLASS_THRESHOLD in this block is the longer "Positive class
   * threshold".
   */
  public static final String UI_BINARY_CONFUSION_MATRIX_LIST = "Binary confusion matrix list";
  public static final String UI_FALSE_NEGATIVES = "False negatives";
  public static final String UI_FALSE_POSITIVES = "False positives";
  public static final String UI_POSITIVE_CLASS_THRESHOLD = "Positive class threshold";
  public static final String UI_TRUE_NEGATIVES = "True negatives";
  public static final String UI_TRUE_POSITIVES = "True positives";

  // Categories properties
  public static final String UI_COUNT = "Count";

  // Feature values properties
  public static final String UI_FEATURE_VALUES = "Feature values";
  public static final String UI_FEATURE_COLUMN = "Feature column";
  public static final String UI_NUMERICAL_VALUE = "Numerical value";
  public static final String UI_CATEGORICAL_VALUE = "Categorical value";

  // Clustering metrics properties
  public static final String UI_CLUSTERING_METRICS = "Clustering metrics";
  public static final String UI_DAVIES_BOULDIN_INDEX = "Davies-Bouldin index";
  public static final String UI_MEAN_SQUARED_DISTANCE = "Mean squared distance";

  // Dimensionality reduction metrics properties
  public static final String UI_DIMENSIONALITY_REDUCTION_METRICS = "Dimensionality reduction metrics";
  public static final String UI_TOTAL_EXPLAINED_VARIANCE_RATIO = "Total explained variance ratio";

  // Multiclass classification metrics properties
  public static final String UI_MULTICLASS_CLASSIFICATION_METRICS = "Multiclass classification metrics";
  public static final String UI_CONFUSION_MATRIX_LIST = "Confusion matrix list";
  /**
   * This holds the same text as UI_THRESHOLD, "Threshold". Because both are constant expressions
   * with equal values, == between them is true through string interning and equals cannot tell
   * them apart. A string switch also cannot use both as case labels, since Java rejects duplicate
   * case constants.
   */
  public static final String UI_CONFIDENCE_THRESHOLD = "Threshold";
  public static final String UI_ROWS = "Rows";

  // Ranking metrics properties
  public static final String UI_RANKING_METRICS = "Ranking metrics";
  public static final String UI_AVERAGE_RANK = "Average rank";
  public static final String UI_MEAN_AVERAGE_PRECISION = "Mean average precision";
  public static final String UI_MEAN_SQUARED_ERROR = "Mean squared error";
  public static final String UI_NORMALIZED_DISCOUNTED_CUMULATIVE_GAIN = "Normalized discounted cumulative gain";

  // Regression metrics properties
  public static final String UI_REGRESSION_METRICS = "Regression metrics";
  /**
   * "R Squared" capitalises both words, unlike the sentence case of most labels here, so any exact
   * match against it must keep that spelling.
   */
  public static final String UI_MEAN_ABSOLUTE_ERROR = "Mean absolute error";
  public static final String UI_MEAN_SQUARED_LOG_ERROR = "Mean squared log error";
  public static final String UI_MEDIAN_ABSOLUTE_ERROR = "Median absolute error";
  public static final String UI_R_SQUARED = "R Squared";

  // Common
  public static final String UI_DATE_CREATED = "Date created";
  /**
   * Both date labels start with "Date", while UI_LAST_MODIFIED_TIME in the table block reads "Last
   * modified time". The two modification labels are independent texts, so changing one leaves the
   * other as it is.
   */
  public static final String UI_DATE_MODIFIED = "Date modified";

  /**
   * The constructor is private and empty, so no instance can be created outside the class. With no
   * instance state, an instance would serve no purpose.
   */
  private BigQueryPropertyNames() {
  }
}
