/*
 * Runs SHOW TABLE EXTENDED against Databricks and turns the information text of each result row
 * into DatabricksTableMetadata. There are two entry points. One lists every table in a schema with
 * the pattern * and keys the results by table name; the other fetches a single table. Primary key,
 * foreign keys, check constraints, partition and characteristics are each parsed in their own Try,
 * so one bad part leaves the others usable. The public Try wrappers log a query failure and return
 * it instead of throwing it.
 */
package platform.databricks.model.info.reader;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import platform.databricks.DatabricksDescriptionParser;
import platform.databricks.model.entity.DatabricksSchema;
import platform.databricks.model.entity.api.DatabricksEntityWithColumns;
import platform.databricks.model.info.DatabricksEntityContentMetadataReaderContext;
import platform.databricks.model.info.constraint.DatabricksConstraintInfo;
import platform.databricks.model.info.metadata.DatabricksTableMetadata;
import platform.databricks.model.info.partition.DatabricksPartitionInfo;
import platform.databricks.model.info.reader.parser.DatabricksConstraintParser;
import platform.databricks.model.info.reader.parser.DatabricksPartitionParser;

@Slf4j
public final class DatabricksTableMetadataReader {
  /**
   * Placeholders are catalog, schema and LIKE pattern; for example main, sales and * give SHOW
   * TABLE EXTENDED FROM main.sales LIKE '*'.
   */
  private static final String QUERY_SHOW_TABLE_EXTENDED = "SHOW TABLE EXTENDED FROM %s.%s LIKE '%s'";

  private static final String INFORMATION_PARAMETER_CATALOG = "Catalog";
  private static final String INFORMATION_PARAMETER_OWNER = "Owner";
  private static final String INFORMATION_PARAMETER_DATABASE = "Database";
  private static final String INFORMATION_PARAMETER_SCHEMA = "Schema";
  private static final String INFORMATION_PARAMETER_TABLE_TYPE = "Type";
  private static final String INFORMATION_PARAMETER_TABLE = "Table";
  private static final String INFORMATION_PARAMETER_TABLE_CONSTRAINTS = "Table Constraints";
  private static final String INFORMATION_PARAMETER_TABLE_PROPERTIES = "Table Properties";
  private static final String INFORMATION_PARAMETER_TABLE_PARTITIONS = "Partition Columns";

  private static final String COLUMN_NAME_INFORMATION = "information";
  private static final String COLUMN_NAME_TABLE = "tableName";

  /**
   * Keys left out of the characteristics map. Table Properties and Partition Columns are not
   * listed, so they appear in characteristics as raw text as well as in their parsed forms.
   */
  private static final List<String> EXCLUDED_CHARACTERISTICS =
      List.of(INFORMATION_PARAMETER_CATALOG, INFORMATION_PARAMETER_DATABASE, INFORMATION_PARAMETER_TABLE,
          INFORMATION_PARAMETER_OWNER, INFORMATION_PARAMETER_TABLE_TYPE, INFORMATION_PARAMETER_TABLE_CONSTRAINTS,
          INFORMATION_PARAMETER_SCHEMA);

  private DatabricksTableMetadataReader() {

  }

  /**
   * Any exception from the query or from building the map is logged and comes back as a failed
   * Try.
   */
  public static Try<Map<DbObjectName, DatabricksTableMetadata>> readSchemaTableMetadata(DatabricksSchema entity,
      DatabricksEntityContentMetadataReaderContext context) {
    return Try.of(() -> readSchemaTableMetadataWithExceptions(entity, context))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  /**
   * A successful result may hold null, because the single-table query can return no row.
   */
  public static Try<DatabricksTableMetadata> readTableMetadata(DatabricksEntityWithColumns entity,
      DatabricksEntityContentMetadataReaderContext context) {
    return Try.of(() -> readTableMetadataWithExceptions(entity, context))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  public static Map<DbObjectName, DatabricksTableMetadata> readSchemaTableMetadataWithExceptions(
      DatabricksSchema entity, DatabricksEntityContentMetadataReaderContext context) {
    List<ProviderResultRow> rows = readTableMetadataRows(context,
        getEntityWithColumnsListSql(entity.getCatalog().getDbObjectName(), entity.getDbObjectName()));

    SqlQuoter quoter = context.getQuoter();

    // Collectors.toMap throws IllegalStateException if two rows give equal names, and
    // readSchemaTableMetadata turns that into a failed Try.
    return rows.stream()
        .collect(Collectors.toMap(row -> {
              String unquotedName = row.getByName(COLUMN_NAME_TABLE);
              // The key pairs the quoted and raw forms of the returned name, built the same way
              // DatabricksTableReader builds table names.
              return new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName);
            }, row -> toDatabricksTableMetadata(row, quoter)
        ));
  }

  private static DatabricksTableMetadata readTableMetadataWithExceptions(DatabricksEntityWithColumns entity,
      DatabricksEntityContentMetadataReaderContext context) {
    return readTableMetadataRows(context,
        getEntityWithColumnsSql(entity.getCatalog().getDbObjectName(), entity.getSchema().getDbObjectName(),
            entity.getDbObjectName()))
        .stream()
        .findFirst()
        .map(r -> toDatabricksTableMetadata(r, context.getQuoter()))
        .orElse(null);
  }

  private static DatabricksTableMetadata toDatabricksTableMetadata(ProviderResultRow row, SqlQuoter quoter) {
    DatabricksDescriptionParser parser = new DatabricksDescriptionParser(row.getByName(COLUMN_NAME_INFORMATION));

    Optional<String> errorMessage = parser.getErrorMessage();
    // An error in the information text short-circuits the method, and no part is parsed.
    if (errorMessage.isPresent()) {
      return new DatabricksTableMetadata(errorMessage.get());
    }

    Optional<String> constraints = parser.getValueByKey(INFORMATION_PARAMETER_TABLE_CONSTRAINTS);
    Optional<String> tableProperties = parser.getValueByKey(INFORMATION_PARAMETER_TABLE_PROPERTIES);
    Optional<String> partitionColumns = parser.getValueByKey(INFORMATION_PARAMETER_TABLE_PARTITIONS);

    // Missing constraint text gives a successful Try holding null, so null means no primary key,
    // not a parse error.
    Try<DatabricksConstraintInfo> tryPrimaryKey =
        Try.of(() -> constraints.flatMap(input -> DatabricksConstraintParser.getPrimaryKeyInfo(input, quoter))
                .orElse(null))
            .onFailure(e -> log.error(e.getMessage(), e));

    // Foreign keys default to an empty list when there is no Table Constraints entry.
    Try<List<DatabricksConstraintInfo>> tryForeignKeys =
        Try.of(() -> constraints.map(input -> DatabricksConstraintParser.getForeignKeyInfo(input, quoter))
                .orElse(List.of()))
            .onFailure(e -> log.error(e.getMessage(), e));

    // Check constraints are parsed from Table Properties, not from Table Constraints.
    Try<List<DatabricksConstraintInfo>> tryCheckConstraints =
        Try.of(() -> tableProperties.map(input -> DatabricksConstraintParser.getCheckConstraintInfo(input, quoter))
                .orElse(List.of()))
            .onFailure(e -> log.error(e.getMessage(), e));

    // As with the primary key, no Partition Columns entry gives a successful Try holding null.
    Try<DatabricksPartitionInfo> tryPartition =
        Try.of(() -> partitionColumns.flatMap(input -> DatabricksPartitionParser.getPartitionInfo(input, quoter))
                .orElse(null))
            .onFailure(e -> log.error(e.getMessage(), e));

    Try<Map<String, String>> tryTableCharacteristics =
        Try.of(() -> parser.getKeyValueExcludingKeys(EXCLUDED_CHARACTERISTICS))
            .onFailure(e -> log.error(e.getMessage(), e));

    // The null first argument means no error message.
    return new DatabricksTableMetadata(null, tryPrimaryKey, tryForeignKeys, tryCheckConstraints, tryPartition,
        tryTableCharacteristics);
  }

  private static String getEntityWithColumnsListSql(DbObjectName catalogName, DbObjectName schemaName) {
    // The pattern * matches every table in the schema.
    return QUERY_SHOW_TABLE_EXTENDED.formatted(catalogName.getName(), schemaName.getName(), "*");
  }

  private static String getEntityWithColumnsSql(DbObjectName catalogName, DbObjectName schemaName,
      DbObjectName dbObjectName) {
    // A single table is matched by using its unquoted name as the LIKE pattern.
    return QUERY_SHOW_TABLE_EXTENDED.formatted(catalogName.getName(), schemaName.getName(),
        dbObjectName.getUnquotedName());
  }

  private static List<ProviderResultRow> readTableMetadataRows(DatabricksEntityContentMetadataReaderContext context,
      String query) {
    // toList returns an unmodifiable list of the provider's rows.
    return context.getProvider().getSingleResultRows(query, null).stream().toList();
  }
}
