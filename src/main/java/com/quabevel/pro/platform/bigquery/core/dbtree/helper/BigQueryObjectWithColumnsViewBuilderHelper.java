/*
 * Builds the tree nodes that show a BigQuery object with columns: a characteristics group, a
 * partition group, a statistics group, and the statistics rows for one partition value.
 * Characteristics are put together in a fixed order. Common fields come first, then fields picked
 * by the runtime type of the properties, then partition, date and label rows, and last the grouped
 * lists of external tables. Statistics arrive as a ValueOrError, so a failure becomes an error
 * group or an error message on the lazy partitions child. The private toUi overloads turn enum
 * values into display text and return an empty string for null.
 */
package com.quabevel.pro.platform.bigquery.core.dbtree.helper;

import static com.quabevel.pro.common.utils.CommonStringUtils.formatDuration;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupAndErrorWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupWithCount;
import static com.quabevel.pro.platform.api.dbtree.node.GroupNode.withParentGroupWithoutCount;
import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.key;
import static com.quabevel.pro.platform.api.dbtree.node.KeyValueNode.kv;
import static com.quabevel.pro.platform.api.dbtree.treeview.LazyStatus.of;
import static com.quabevel.pro.platform.bigquery.core.dbtree.helper.BigQueryCommonViewBuilderHelper.labels;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STATISTICS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITION;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_PARTITIONS;
import static com.quabevel.pro.platform.commonapi.util.FormatUtil.formatDurationForUi;
import static com.quabevel.pro.platform.commonapi.util.FormatUtil.formatLong;
import static com.quabevel.pro.platform.commonapi.util.FormatUtil.formatZonedDateTimeForUi;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.node.GroupNode;
import com.quabevel.pro.platform.api.dbtree.node.NodeBuilder;
import com.quabevel.pro.platform.api.dbtree.treeview.RefreshableStatus;
import com.quabevel.pro.platform.api.model.value.ValueOrError;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryColumn;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryCharacterEncoding;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryDataSourceCompression;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryExternalDataFormat;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryExternalTableProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryJsonExtension;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryMaterializedViewProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryPartitionStorageTier;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryPartitionValueProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryTableProperties;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryTableStatistics;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryViewProperties;
import com.quabevel.pro.platform.commonapi.dbtree.icons.key.ColumnIconKey;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import lombok.experimental.UtilityClass;
import lombok.val;

/**
 * Lombok makes the class final with a private constructor, so it is only used through its static
 * methods.
 */
@UtilityClass
public class BigQueryObjectWithColumnsViewBuilderHelper {

  /**
   * Children show in the order they are added here. The description comes from the caller, not
   * from the properties object.
   */
  public static NodeBuilder objectWithColumnsCharacteristics(EntityCategory objectCategory,
      String description, BigQueryTableProperties properties) {
    val nodes = new ArrayList<NodeBuilder>();

    nodes.addAll(List.of(
        kv("Friendly name", properties.getFriendlyName()),
        kv("Description", description),
        kv("KMS key", properties.getKmsKeyName()),
        kv("Insertable", properties.getInsertable()))
    );

    // Subtype-specific rows go between "Insertable" and "Require partition filter". Other property
    // types add nothing here.
    nodes.addAll(extraProperties(properties));

    nodes.addAll(List.of(
        kv("Require partition filter", properties.getRequirePartitionFilter()),
        kv("Partition expiration", formatDuration(properties.getPartitionExpiration())),
        kv("Date created", formatZonedDateTimeForUi(properties.getCreationTime())),
        kv("Model expiration", formatZonedDateTimeForUi(properties.getExpirationTimeOrError())),
        labels(properties.getLabels(), objectCategory)
    ));

    // Grouped lists, which only external tables have, go after the labels node, so they sit at the
    // end of the group.
    nodes.addAll(extraLists(properties));

    return withParentGroupWithoutCount("Characteristics", objectCategory,
        nodes.toArray(NodeBuilder[]::new));
  }

  /**
   * Only the first column whose properties mark it as partitioning is shown. With no such column,
   * the partition group is returned with no children.
   */
  public static NodeBuilder partition(EntityCategory objectCategory, List<BigQueryColumn> columns,
      ValueOrError<BigQueryTableStatistics> statisticsOrError,
      Function<DbObjectName, ColumnIconKey> columnTagKeyProvider, TreePath parentTreePath,
      BigQueryColumnViewBuilderHelper columnHelper) {
    // Children built below use this path, so their tree paths nest under the partition group.
    val partitionPath = parentTreePath.append(TABLE_PARTITION);
    val result = withParentGroupWithoutCount(TABLE_PARTITION, objectCategory, partitionPath);

    columns.stream()
        .filter(col -> col.getColumnProperties().isPartitioning())
        .findFirst()
        .ifPresent(col -> {
          result.add(columnHelper.column(col, columnTagKeyProvider, partitionPath));

          // Lazy loading stays on unless a partition count of exactly zero is known. A failure
          // gives lazy, no count and the error message. A count of 12 gives lazy with count 12, a
          // null count gives lazy with no count, and a count of 0 gives not lazy. The isFailure
          // checks come first so that get() is only reached on success.
          result.add(GroupNode.builder()
              .group(TABLE_PARTITIONS)
              .parentGroup(objectCategory)
              .treePath(partitionPath.append(TABLE_PARTITIONS))
              .lazy(of(statisticsOrError.isFailure() || statisticsOrError.get().getPartitionCount() == null
                  || statisticsOrError.get().getPartitionCount() > 0))
              .refreshable(RefreshableStatus.REFRESHABLE)
              .withCount(true)
              .count(statisticsOrError.isSuccess() ? statisticsOrError.get().getPartitionCount() : null)
              .errorMessage(statisticsOrError.isFailure() ? statisticsOrError.getError() : null)
              .build()
          );
        });

    return result;
  }

  /**
   * The first matching instanceof branch wins. A properties object that matches more than one type
   * gets only the rows of the earliest branch, so materialized view properties are tested before
   * view properties.
   */
  private static List<NodeBuilder> extraProperties(BigQueryTableProperties properties) {
    if (properties instanceof BigQueryMaterializedViewProperties mvProperties) {
      return List.of(
          kv("Automatic refresh", mvProperties.getAutomaticRefresh()),
          kv("Max refresh interval", formatDurationForUi(mvProperties.getMaximumRefreshIntervalMin()))
      );
    } else if (properties instanceof BigQueryViewProperties viewProperties) {
      return List.of(kv("Standard SQL", viewProperties.getStandardSql()));
    } else if (properties instanceof BigQueryExternalTableProperties extTableProperties) {
      return List.of(
          kv("External data format", toUi(extTableProperties.getFormat())),
          kv("Compression", toUi(extTableProperties.getCompression())),
          kv("JSON extension", toUi(extTableProperties.getJsonExtension())),
          kv("Encoding", toUi(extTableProperties.getEncoding())),
          kv("Field delimiter", extTableProperties.getFieldDelimiter()),
          kv("Null marker", extTableProperties.getNullMarker()),
          kv("Quote", extTableProperties.getQuote()),
          kv("Allow jagged rows", extTableProperties.getAllowJaggedRows()),
          kv("Allow quoted new lines", extTableProperties.getAllowQuotedNewlines()),
          kv("Ignore unknown values", extTableProperties.getIgnoreUnknownValues()),
          kv("Skip leading rows", extTableProperties.getSkipLeadingRows()),
          kv("Max bad records", extTableProperties.getMaxBadRecords()),
          kv("Projection fields", extTableProperties.getProjectionFields()),
          kv("Hive partition URI previx", extTableProperties.getHivePartitionUriPrefix()),
          kv("Enable logical types", extTableProperties.getEnableLogicalTypes()),
          kv("Require Hive partition filter", extTableProperties.getRequireHivePartitionFilter()),
          kv("Sheet range", extTableProperties.getSheetRange())
      );
    }
    // Plain tables and any other property type get no extra rows.
    return List.of();
  }

  /**
   * On success the four statistics rows go in one group. On failure a statistics group with only
   * the error and no children takes its place.
   */
  public static NodeBuilder objectWithColumnsStatistics(EntityCategory objectCategory,
      ValueOrError<BigQueryTableStatistics> statisticsOrError) {
    return statisticsOrError.map(statistics -> withParentGroupWithoutCount(
            STATISTICS, objectCategory,
            kv("Total rows", formatLong(statistics.getTotalRows()), STATISTICS),
            kv("Total logical bytes", formatLong(statistics.getTotalLogicalBytes()), STATISTICS),
            kv("Total billable bytes", formatLong(statistics.getTotalBillableBytes()), STATISTICS),
            kv("Last modified time", formatZonedDateTimeForUi(statistics.getLastModifiedTime()), STATISTICS)
        ))
        .getOrElseGet(error -> withParentGroupAndErrorWithoutCount(STATISTICS, objectCategory, error));
  }

  /**
   * Returns bare rows, not a group, so the caller chooses where they go. Each row is tagged
   * STATISTICS like those in objectWithColumnsStatistics, and storage tier is added.
   */
  public static List<NodeBuilder> partitionValueStatistics(BigQueryPartitionValueProperties properties) {
    return List.of(
        kv("Total rows", formatLong(properties.totalRows()), STATISTICS),
        kv("Total logical bytes", formatLong(properties.totalLogicalBytes()), STATISTICS),
        kv("Total billable bytes", formatLong(properties.totalBillableBytes()), STATISTICS),
        kv("Last modified time", formatZonedDateTimeForUi(properties.lastModifiedTime()), STATISTICS),
        kv("Storage tier", toUi(properties.storageTier()), STATISTICS)
    );
  }

  /**
   * Null becomes an empty string. The switch expression has no default, so adding a tier constant
   * without a case here stops the build.
   */
  private static String toUi(BigQueryPartitionStorageTier tier) {
    if (tier == null) {
      return "";
    }
    return switch (tier) {
      case ACTIVE -> "Active";
      case LONG_TERM -> "Long term";
      case UNKNOWN -> "Unknown";
    };
  }

  /**
   * Decimal target types come before URIs. Null from addExtraList means both lists were empty,
   * which turns into an empty list.
   */
  private static List<NodeBuilder> extraLists(BigQueryTableProperties properties) {
    if (properties instanceof BigQueryExternalTableProperties extTableProperties) {
      // Passing null lets addExtraList create the list only when there is something to add.
      var result = addExtraList(extTableProperties.getDecimalTargetTypes(), "DecimalTargetTypes",
          EXTERNAL_TABLES, null);
      result = addExtraList(extTableProperties.getUris(), "URIs", EXTERNAL_TABLES, result);
      return result != null ? result : List.of();
    }
    return List.of();
  }

  // Returns null when nothing has been added and no list was passed in
  private static List<NodeBuilder> addExtraList(List<String> values, String tagId,
      EntityCategory parentCategory, List<NodeBuilder> nodes) {
    // values must not be null because isEmpty is called on it. An empty list adds nothing and
    // hands back the nodes argument unchanged.
    if (!values.isEmpty()) {
      if (nodes == null) {
        nodes = new ArrayList<>();
      }
      // The list passed in is changed in place and returned. Each value becomes a key node tagged
      // with tagId, inside a counted group. For example, URIs ["a", "b"] give a "URIs" group with
      // two children.
      nodes.add(withParentGroupWithCount(tagId, parentCategory,
          values.stream().map(val -> key(val, tagId)).toArray(NodeBuilder[]::new)));
    }
    return nodes;
  }

  /**
   * Same null-to-empty rule. The exhaustive switch has only GZIP.
   */
  private static String toUi(BigQueryDataSourceCompression compression) {
    if (compression == null) {
      return "";
    }
    return switch (compression) {
      case GZIP -> "GZIP";
    };
  }

  /**
   * The two encodings map to their standard charset names.
   */
  private static String toUi(BigQueryCharacterEncoding encoding) {
    if (encoding == null) {
      return "";
    }
    return switch (encoding) {
      case UTF8 -> "UTF-8";
      case ISO_8859_1 -> "ISO-8859-1";
    };
  }

  /**
   * Display names for every external data format. A new format constant needs a case here to
   * compile.
   */
  private static String toUi(BigQueryExternalDataFormat format) {
    if (format == null) {
      return "";
    }
    return switch (format) {
      case AVRO -> "Avro";
      case CSV -> "CSV";
      case DATASTORE_BACKUP -> "Datastore backup";
      case GOOGLE_SHEETS -> "Google sheets";
      case JSON -> "JSON";
      case ORC -> "ORC";
      case PARQUET -> "Parquet";
    };
  }

  /**
   * GEO_JSON is the only constant, shown as "GeoJSON".
   */
  private static String toUi(BigQueryJsonExtension jsonExtension) {
    if (jsonExtension == null) {
      return "";
    }
    return switch (jsonExtension) {
      case GEO_JSON -> "GeoJSON";
    };
  }
}
