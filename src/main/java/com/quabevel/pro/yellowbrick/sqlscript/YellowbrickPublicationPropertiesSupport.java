/*
 * Reads Yellowbrick publication settings from a RelationProperties bag, validates them, and packs
 * them into a record. resolveProperties reads the distribution, sort, cluster and partition
 * entries in turn, and rejects sort_on and cluster_on appearing together. Each partition object is
 * resolved by its type into a range or hash record. Problems are reported as
 * IllegalArgumentException, so validatePublication runs the full resolution and discards the
 * result.
 */
package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class YellowbrickPublicationPropertiesSupport {
  /**
   * A cluster_on list of four columns is accepted; five or more is rejected.
   */
  public static final int MAX_CLUSTER_ON_COLUMNS = 4;
  private static final String DISTRIBUTE_ON_PROP = "distribute_on";
  private static final String SORT_ON_PROP = "sort_on";
  private static final String CLUSTER_ON_PROP = "cluster_on";
  private static final String PARTITION_BY_PROP = "partition_by";
  private static final String PARTITION_TYPE_PROP = "type";
  private static final String PARTITION_COLUMN_PROP = "column";
  private static final String PARTITION_START_PROP = "start";
  private static final String PARTITION_END_PROP = "end";
  private static final String PARTITION_INTERVAL_PROP = "interval";
  private static final String PARTITION_OUTSIDE_RANGE_PROP = "outside_range";
  private static final String PARTITION_IS_NULL_PROP = "is_null";
  private static final String PARTITION_NUM_PARTITIONS_PROP = "number_partitions";

  private YellowbrickPublicationPropertiesSupport() {}

  public static void validatePublication(RelationProperties relationProperties) {
    resolveProperties(relationProperties);
  }

  public static YellowbrickPublicationProperties resolveProperties(RelationProperties relationProperties) {
    String distributeOn = distributeOn(relationProperties);
    String sortOn = sortOn(relationProperties);
    List<String> clusterOn = clusterOn(relationProperties);
    // This check runs after both values are read, so an oversized cluster_on list fails with the
    // column-count error before reaching it.
    if ((sortOn != null) && (clusterOn != null)) {
      throw new IllegalArgumentException(
          "Both '%s' and '%s' properties cannot be specified at the same time".formatted(SORT_ON_PROP, CLUSTER_ON_PROP));
    }
    // When partition_by is absent, partitioningProperties stays null rather than becoming an empty
    // list.
    var partitioningProperties = getPartitioningProperties(relationProperties);
    return new YellowbrickPublicationProperties(distributeOn, sortOn, clusterOn, partitioningProperties);
  }

  @Nullable
  private static String distributeOn(RelationProperties properties) {
    var value = properties.getStringNonBlank(DISTRIBUTE_ON_PROP);
    if (value == null) {
      return null;
    }
    // RANDOM and REPLICATE, in any letter case, are kept exactly as written. Any other value is
    // wrapped in parentheses, so customer_id becomes (customer_id). Upper-casing with the English
    // locale keeps the comparison independent of the default locale, such as Turkish dotted i.
    return switch (value.toUpperCase(Locale.ENGLISH)) {
      case "RANDOM", "REPLICATE" -> value;
      default -> "(%s)".formatted(value);
    };
  }

  @Nullable
  private static String sortOn(RelationProperties properties) {
    return properties.getStringNonBlank(SORT_ON_PROP);
  }

  @Nullable
  private static List<String> clusterOn(RelationProperties properties) {
    var clusterOnColumns = properties.getListNonEmptyOfStrings(CLUSTER_ON_PROP);
    if ((clusterOnColumns != null) && (clusterOnColumns.size() > MAX_CLUSTER_ON_COLUMNS)) {
      throw new IllegalArgumentException("At most %d columns can be specified for clustering".formatted(MAX_CLUSTER_ON_COLUMNS));
    }
    return clusterOnColumns;
  }

  @Nullable
  private static List<YellowbrickPublicationProperties.PartitioningProperties> getPartitioningProperties(RelationProperties relationProperties) {
    var partitions = relationProperties.getListOfObjects(PARTITION_BY_PROP);
    if (partitions == null) {
      return null;
    }
    // Elements are resolved in list order, and the first invalid element throws and stops the
    // stream.
    return partitions.stream()
      .map(YellowbrickPublicationPropertiesSupport::resolvePartitionDefinition)
      .toList();
  }

  private static YellowbrickPublicationProperties.PartitioningProperties resolvePartitionDefinition(RelationProperties props) {
    // A null result from the enum lookup is rejected, so every partition entry must name its type.
    var partitionType = props.getEnumByUserInput(PARTITION_TYPE_PROP, "partition type",
        YellowbrickPublicationProperties.PartitioningType.values());
    if (partitionType == null) {
      throw new IllegalArgumentException("Property '%s' is required for partitioning".formatted(PARTITION_TYPE_PROP));
    }
    // The switch expression has no default branch, so adding a PartitioningType constant breaks
    // compilation here until a case is added for it.
    return switch (partitionType) {
      // Range partitioning requires column, start, end and interval as non-blank strings.
      // outside_range and is_null are false unless explicitly true.
      case RANGE -> new YellowbrickPublicationProperties.RangePartitioningProperties(requireNonBlank(props, PARTITION_COLUMN_PROP),
                                                    requireNonBlank(props, PARTITION_START_PROP),
                                                    requireNonBlank(props, PARTITION_END_PROP),
                                                    requireNonBlank(props, PARTITION_INTERVAL_PROP),
                                                    isTrue(props, PARTITION_OUTSIDE_RANGE_PROP),
                                                    isTrue(props, PARTITION_IS_NULL_PROP));
      // Hash partitioning requires column and number_partitions. The number is converted with
      // intValue, so a fractional value is truncated, for example 8.7 becomes 8.
      case HASH -> new YellowbrickPublicationProperties.HashPartitioningProperties(requireNonBlank(props, PARTITION_COLUMN_PROP),
                                                  getNumberOfPartitions(props),
                                                  isTrue(props, PARTITION_IS_NULL_PROP));
    };
  }

  private static boolean isTrue(RelationProperties relationProperties, String partitionOutsideRangeProp) {
    // Only Boolean.TRUE counts; null or false gives false. The method reads whichever key it is
    // passed, which here is either outside_range or is_null.
    return Boolean.TRUE.equals(relationProperties.getBoolean(partitionOutsideRangeProp));
  }

  private static int getNumberOfPartitions(RelationProperties relationProperties) {
    return require(relationProperties.getNumber(PARTITION_NUM_PARTITIONS_PROP), PARTITION_NUM_PARTITIONS_PROP)
        .intValue();
  }

  @Nonnull
  private static String requireNonBlank(RelationProperties relationProperties, String key) {
    return require(relationProperties.getStringNonBlank(key), key);
  }

  @Nonnull
  private static <T> T require(T val, String key) {
    if (val == null) {
      throw new IllegalArgumentException("Property '%s' is required".formatted(key));
    }
    return val;
  }


  /**
   * Each component is null when its property was not supplied.
   */
  public record YellowbrickPublicationProperties(@Nullable String distributeOn,
                                                 @Nullable String sortOn,
                                                 @Nullable List<String> clusterOn,
                                                 @Nullable List<PartitioningProperties> partitioningProperties) {

    public enum PartitioningType {RANGE, HASH}

    /**
     * The interface is sealed without a permits clause, so only the two records declared in this
     * file can implement it, and a switch over them can be exhaustive.
     */
    public sealed interface PartitioningProperties {

    }

    public record RangePartitioningProperties(String column,
                                              String start,
                                              String end,
                                              String interval,
                                              boolean outsideRange,
                                              boolean isNull) implements PartitioningProperties {

    }

    public record HashPartitioningProperties(String column,
                                             int numberOfPartitions,
                                             boolean isNull) implements PartitioningProperties {

    }
  }
}
