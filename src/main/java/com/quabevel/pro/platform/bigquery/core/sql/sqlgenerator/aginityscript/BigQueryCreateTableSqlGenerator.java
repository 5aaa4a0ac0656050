/*
 * Generates a BigQuery CREATE OR REPLACE TABLE ... AS (select) statement from relation publication
 * properties. generateTable resolves the properties once, and then each helper renders one
 * optional clause (PARTITION BY, CLUSTER BY, WITH CONNECTION, OPTIONS) either as text ending in a
 * newline or as an empty string. The clauses are spliced in a fixed order between the target path
 * and the select. Cluster columns and the connection name go through the record's quoter, while
 * option values are formatted directly into the text. Temporary tables are not supported.
 */
package com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.aginityscript;

import com.quabevel.pro.platform.bigquery.core.BigQueryPlatform;
import com.quabevel.pro.platform.bigquery.core.aginityscript.BigQueryPublicationPropertiesSupport;
import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.Messages;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * The class is responsible for generating create table script.
 */
public record BigQueryCreateTableSqlGenerator(SqlQuoter quoter) implements CreateTableSqlGenerator {

  @Override
  public CreateDbObject generateTable(SqlPathSource sqlPathSource, RelationProperties properties, String selectQuery) {
    var sqlPath = sqlPathSource.getSqlPath();

    var publicationProperties = BigQueryPublicationPropertiesSupport.resolveProperties(properties);

    // For example, path p.d.t, partition DATE(ts), cluster [a, b], no iceberg or options, and
    // select SELECT 1 give CREATE OR REPLACE TABLE p.d.t, then PARTITION BY DATE(ts), then CLUSTER
    // BY a, b with quoting as the quoter decides, then AS ( SELECT 1 ), with one clause per line.
    var createTableQuery = "CREATE OR REPLACE TABLE %s\n%s%s%s%sAS (\n%s\n)"
        .formatted(sqlPath,
            getPartitionByPart(publicationProperties.partitionBy()),
            getClusterByPart(publicationProperties.clusterBy()),
            getConnectionPart(publicationProperties.iceberg()),
            getOptionsPart(publicationProperties),
            selectQuery);

    return new CreateDbObject(createTableQuery, sqlPath, QueryRange.of(createTableQuery, selectQuery));
  }

  private String getClusterByPart(@Nullable List<String> clusterBy) {
    if (clusterBy == null) return "";

    // Each column is quoted only if it is not quoted already, and the columns are joined with
    // commas.
    return "CLUSTER BY %s"
        .formatted(clusterBy.stream()
            .map(quoter::quoteIdentifierIfNotQuoted)
            .collect(Collectors.joining(", ")))
        + "\n";
  }

  private static String getPartitionByPart(@Nullable String partitionBy) {
    if (partitionBy == null) return "";

    // Unlike cluster columns, the partition text is inserted without quoting, so it can hold an
    // expression such as DATE(ts).
    return "PARTITION BY %s".formatted(partitionBy) + "\n";
  }

  private String getConnectionPart(@Nullable BigQueryPublicationPropertiesSupport.IcebergProperties iceberg) {
    if (iceberg == null) return "";
    // The same iceberg object also adds table_format, file_format and storage_uri entries in
    // icebergOptionsList.
    return "WITH CONNECTION %s".formatted(quoter.quoteIdentifierIfNotQuoted(iceberg.connection())) + "\n";
  }

  private static String getOptionsPart(BigQueryPublicationPropertiesSupport.PublicationProperties properties) {
    var options = properties.options();
    var iceberg = properties.iceberg();

    // Regular options come before the iceberg ones, and when neither adds anything the whole
    // OPTIONS clause is left out.
    var optionsList = new ArrayList<String>();
    optionsList.addAll(optionsList(options));
    optionsList.addAll(icebergOptionsList(iceberg));

    if (optionsList.isEmpty()) return "";

    // Entries are separated by a comma and a newline, giving one key=value per line inside the
    // parentheses.
    return "OPTIONS (\n%s\n)".formatted(String.join(",\n", optionsList))
        + "\n";
  }

  /**
   * Each non-null option adds one key=value entry in this fixed order; name, friendly name,
   * description and rounding mode are wrapped in double quotes, and the others are written as
   * their toString form; null options yield no entries.
   */
  private static List<String> optionsList(BigQueryPublicationPropertiesSupport.Options options) {
    if (options == null) return List.of();

    var optionsList = new ArrayList<String>();

    var partitionExpirationDays = options.partitionExpirationDays();
    if (partitionExpirationDays != null) {
      optionsList.add("partition_expiration_days=%s".formatted(partitionExpirationDays));
    }

    var requirePartitionFilter = options.requirePartitionFilter();
    if (requirePartitionFilter != null) {
      optionsList.add("require_partition_filter=%s".formatted(requirePartitionFilter));
    }

    var expirationTimestamp = options.expirationTimestamp();
    if (expirationTimestamp != null) {
      optionsList.add("expiration_timestamp=%s".formatted(expirationTimestamp));
    }

    var kmsKeyName = options.kmsKeyName();
    if (kmsKeyName != null) {
      optionsList.add("kms_key_name=\"%s\"".formatted(kmsKeyName));
    }

    var friendlyName = options.friendlyName();
    if (friendlyName != null) {
      optionsList.add("friendly_name=\"%s\"".formatted(friendlyName));
    }

    var description = options.description();
    if (description != null) {
      optionsList.add("description=\"%s\"".formatted(description));
    }

    var labels = options.labels();
    if (labels != null) {
      // Labels render as an array of (key, value) pairs in the map's iteration order, so {env=dev}
      // gives labels=[("env", "dev")] and an empty map gives labels=[].
      optionsList.add("labels=[%s]".formatted(labels.entrySet()
          .stream()
          .map(e -> "(\"%s\", \"%s\")".formatted(e.getKey(), e.getValue()))
          .collect(Collectors.joining(", "))));
    }

    var defaultRoundingMode = options.defaultRoundingMode();
    if (defaultRoundingMode != null) {
      optionsList.add("default_rounding_mode=\"%s\"".formatted(defaultRoundingMode));
    }

    var enableChangeHistory = options.enableChangeHistory();
    if (enableChangeHistory != null) {
      optionsList.add("enable_change_history=%s".formatted(enableChangeHistory));
    }

    var maxStaleness = options.maxStaleness();
    if (maxStaleness != null) {
      optionsList.add("max_staleness=%s".formatted(maxStaleness));
    }

    return optionsList;
  }

  private static List<String> icebergOptionsList(BigQueryPublicationPropertiesSupport.IcebergProperties iceberg) {
    if (iceberg == null) return List.of();

    var optionsList = new ArrayList<String>();

    // Whenever iceberg properties exist, table_format is set to ICEBERG and storage_uri is added,
    // while file_format is added only when one is given.
    optionsList.add("table_format=\"ICEBERG\"");
    if (iceberg.fileFormat() != null) {
      optionsList.add("file_format=\"%s\"".formatted(iceberg.fileFormat()));
    }

    optionsList.add("storage_uri=\"%s\"".formatted(iceberg.storageUri()));

    return optionsList;
  }

  @Override
  public CreateDbObject generateTempTable(DbObjectName name, String selectQuery) {
    // Always throws, so callers must check supportsTempTable, which returns false, before asking
    // for a temporary table.
    throw new UnsupportedOperationException(
        Messages.getTemporaryTablesAreNotSupported(BigQueryPlatform.BIGQUERY.getName()));
  }

  @Override
  public boolean supportsTempTable() {
    return false;
  }
}
