/*
 * Reads the publication settings of a BigQuery relation from a RelationProperties tree, checks
 * their cross-field rules and returns them as immutable records. resolveProperties reads
 * partition_by, then the options object, then cluster_by, then the iceberg object, and throws
 * IllegalArgumentException at the first broken rule. validatePublication runs the same path and
 * discards the result. Absent keys become null components, so callers must treat every record
 * component as optional except the Iceberg connection and storage URI.
 */
package com.quabevel.pro.platform.bigquery.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * Resolves publication properties of the resource. Validates mutually excluding specifications
 * and restrictions on values.
 */
public final class BigQueryPublicationPropertiesSupport {

  private static final String CLUSTER_BY_PROP = "cluster_by";
  private static final String PARTITION_BY_PROP = "partition_by";
  private static final String CONNECTION_PROP = "connection";
  private static final String ICEBERG_PROP = "iceberg";
  private static final String ICEBERG_STORAGE_URI_PROP = "storage_uri";
  private static final String ICEBERG_FORMAT_PROP = "file_format";

  private static final String OPTIONS_PROP = "options";
  private static final String OPTION_PARTITION_EXPIRATION_DAYS_PROP = "partition_expiration_days";
  private static final String OPTION_REQUIRE_PARTITION_FILTER_PROP = "require_partition_filter";
  private static final String OPTION_EXPIRATION_TIMESTAMP = "expiration_timestamp";
  private static final String OPTION_KMS_KEY_NAME = "kms_key_name";
  private static final String OPTION_FRIENDLY_NAME = "friendly_name";
  private static final String OPTION_DESCRIPTION = "description";
  private static final String OPTION_LABELS = "labels";
  private static final String OPTION_DEFAULT_ROUNDING_MODE = "default_rounding_mode";
  private static final String OPTION_ENABLE_CHANGE_HISTORY = "enable_change_history";
  private static final String OPTION_MAX_STALENESS = "max_staleness";

  /**
   * Upper bound on cluster_by entries: a list of five columns is rejected and a list of four is
   * accepted.
   */
  private static final int MAX_CLUSTERING_COLUMNS = 4;

  private BigQueryPublicationPropertiesSupport() {}

  /**
   * Used where only the error matters: any invalid combination surfaces as the
   * IllegalArgumentException thrown by resolveProperties.
   */
  public static void validatePublication(final RelationProperties relationProperties) {
    resolveProperties(relationProperties);
  }

  public static PublicationProperties resolveProperties(
      final RelationProperties relationProperties) {
    final String partitionBy = partitionBy(relationProperties);
    final Options options = options(relationProperties);
    // Partition-only options are checked only when an options object exists; for example options
    // {partition_expiration_days: 7} without partition_by fails, while the same options with
    // partition_by set pass.
    if (options != null) {
      final Number partitionExpirationDays = options.partitionExpirationDays();
      if (partitionBy == null && partitionExpirationDays != null) {
        throw new IllegalArgumentException(
            "%s can only be set if the table is partitioned"
                .formatted(OPTION_PARTITION_EXPIRATION_DAYS_PROP));
      }
      final Boolean requirePartitionFilter = options.requirePartitionFilter();
      if (partitionBy == null && requirePartitionFilter != null) {
        throw new IllegalArgumentException(
            "%s can only be set if the table is partitioned"
                .formatted(OPTION_REQUIRE_PARTITION_FILTER_PROP));
      }
    }

    // Clustering is checked after the options rules, so a relation that breaks both reports the
    // options error first.
    final List<String> clusterBy = clusterBy(relationProperties);
    if (clusterBy != null && clusterBy.size() > MAX_CLUSTERING_COLUMNS) {
      throw new IllegalArgumentException(
          "At most %d columns can be specified for clustering".formatted(MAX_CLUSTERING_COLUMNS));
    }
    final IcebergProperties icebergProperties = icebergProperties(relationProperties);
    // Iceberg rules are checked inside icebergProperties, so a missing connection or storage_uri
    // is reported before this partitioning conflict.
    if (partitionBy != null && icebergProperties != null) {
      throw new IllegalArgumentException("Iceberg tables don't support partitioning");
    }
    return new PublicationProperties(clusterBy, partitionBy, icebergProperties, options);
  }

  @Nullable
  private static List<String> clusterBy(final RelationProperties properties) {
    return properties.getListOfStrings(CLUSTER_BY_PROP);
  }

  @Nullable
  private static String partitionBy(final RelationProperties properties) {
    return properties.getString(PARTITION_BY_PROP);
  }

  @Nullable
  private static IcebergProperties icebergProperties(final RelationProperties properties) {
    // The iceberg object must carry connection and storage_uri; file_format may be absent, which
    // leaves the record's fileFormat null, and is otherwise resolved against the IcebergFileFormat
    // constants.
    final RelationProperties icebergProps = properties.getObject(ICEBERG_PROP);
    if (icebergProps == null) {
      return null;
    }
    final String connection = icebergProps.getString(CONNECTION_PROP);
    if (connection == null) {
      throw new IllegalArgumentException(
          "Property '%s' must be specified for Iceberg tables".formatted(CONNECTION_PROP));
    }
    final String storageUri = icebergProps.getString(ICEBERG_STORAGE_URI_PROP);
    if (storageUri == null) {
      throw new IllegalArgumentException(
          "Property '%s' must be specified for Iceberg tables"
              .formatted(ICEBERG_STORAGE_URI_PROP));
    }
    return new IcebergProperties(
        connection,
        storageUri,
        icebergProps.getEnumByUserInput(
            ICEBERG_FORMAT_PROP, "format", IcebergFileFormat.values()));
  }

  @Nullable
  private static Options options(final RelationProperties properties) {
    final RelationProperties optionsObject = properties.getObject(OPTIONS_PROP);
    if (optionsObject == null) {
      return null;
    }
    // Labels become a flat key-to-string map built from every key of the labels object, with each
    // value read by getString; Collectors.toMap throws NullPointerException if any of those values
    // comes back null.
    final RelationProperties labelsObj = optionsObject.getObject(OPTION_LABELS);
    final Map<String, String> labels;
    if (labelsObj != null) {
      labels =
          labelsObj.properties().keySet().stream()
              .collect(Collectors.toMap(Function.identity(), labelsObj::getString));
    } else {
      labels = null;
    }

    // Values are passed through as read, without range or format checks; only
    // partition_expiration_days and require_partition_filter are validated, and that happens in
    // resolveProperties.
    return new Options(
        optionsObject.getNumber(OPTION_PARTITION_EXPIRATION_DAYS_PROP),
        optionsObject.getBoolean(OPTION_REQUIRE_PARTITION_FILTER_PROP),
        optionsObject.getString(OPTION_EXPIRATION_TIMESTAMP),
        optionsObject.getString(OPTION_KMS_KEY_NAME),
        optionsObject.getString(OPTION_FRIENDLY_NAME),
        optionsObject.getString(OPTION_DESCRIPTION),
        labels,
        optionsObject.getString(OPTION_DEFAULT_ROUNDING_MODE),
        optionsObject.getBoolean(OPTION_ENABLE_CHANGE_HISTORY),
        optionsObject.getString(OPTION_MAX_STALENESS));
  }

  /**
   * The only accepted value for the Iceberg file_format property.
   */
  public enum IcebergFileFormat {
    PARQUET
  }

  /**
   * Result of resolveProperties; a null component means the key was absent.
   */
  public record PublicationProperties(
      @Nullable List<String> clusterBy,
      @Nullable String partitionBy,
      @Nullable IcebergProperties iceberg,
      @Nullable Options options) {}

  public record IcebergProperties(
      String connection, String storageUri, @Nullable IcebergFileFormat fileFormat) {}

  /**
   * Maps the keys of the options object one to one; an absent key leaves its component null.
   */
  public record Options(
      @Nullable Number partitionExpirationDays,
      @Nullable Boolean requirePartitionFilter,
      @Nullable String expirationTimestamp,
      @Nullable String kmsKeyName,
      @Nullable String friendlyName,
      @Nullable String description,
      @Nullable Map<String, String> labels,
      @Nullable String defaultRoundingMode,
      @Nullable Boolean enableChangeHistory,
      @Nullable String maxStaleness) {}
}
