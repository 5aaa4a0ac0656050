/*
 * Lists a schema's tables with SHOW TABLE EXTENDED and groups them as MANAGED, EXTERNAL or VIEW,
 * each with its name and comment. When a row's information has no Type entry,
 * DatabricksSchemaViewChecker chooses VIEW or MANAGED. Rows with any other type are dropped. A
 * failure in the query or in mapping is logged and returned as a failed Try.
 */
package platform.databricks.model.info.reader;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.model.ProviderResultSet.ProviderResultRow;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import platform.databricks.DatabricksDescriptionParser;
import platform.databricks.model.DatabricksMessages;
import platform.databricks.model.info.DatabricksTableInfo;
import platform.databricks.model.info.schema.DatabricksSchemaViewChecker;
import platform.databricks.model.info.table.DatabricksTableType;

@Slf4j
public final class DatabricksTableReader {
  /**
   * The LIKE pattern is fixed to *, so every table of the schema is returned.
   */
  private static final String QUERY_SHOW_TABLE_EXTENDED = "SHOW TABLE EXTENDED FROM %s.%s LIKE '*' ";

  private static final String INFORMATION_PARAMETER_TABLE_TYPE = "Type";
  private static final String INFORMATION_PARAMETER_TABLE_COMMENT = "Comment";

  private static final String COLUMN_INFORMATION_NAME = "information";

  private static final String TABLE_TYPE_MANAGED = "MANAGED";
  private static final String TABLE_TYPE_EXTERNAL = "EXTERNAL";
  private static final String TABLE_TYPE_VIEW = "VIEW";

  private static final String COLUMN_NAME_TABLE = "tableName";

  private static final List<String> SUPPORTED_TABLE_TYPES = List.of(TABLE_TYPE_MANAGED, TABLE_TYPE_EXTERNAL,
      TABLE_TYPE_VIEW);

  private DatabricksTableReader() {
  }

  public static Try<Map<DatabricksTableType, List<DatabricksTableInfo>>> readTablesByType(DbObjectName catalogName,
      DbObjectName schemaName, DataProvider dataProvider, SqlQuoter quoter) {
    return Try.of(() -> readTablesByTypeWithExceptions(catalogName, schemaName, dataProvider, quoter))
        .onFailure(e -> log.error(e.getMessage(), e));
  }

  public static String getEntityWithColumnsListSql(DbObjectName catalogName, DbObjectName schemaName) {
    return QUERY_SHOW_TABLE_EXTENDED.formatted(catalogName.getName(), schemaName.getName());
  }

  private static Map<DatabricksTableType, List<DatabricksTableInfo>> readTablesByTypeWithExceptions(
      DbObjectName catalogName, DbObjectName schemaName, DataProvider provider, SqlQuoter quoter) {
    // One checker serves the whole call and is consulted only for rows whose information has no
    // Type.
    DatabricksSchemaViewChecker viewChecker = new DatabricksSchemaViewChecker(provider, quoter, schemaName);

    // The row stream is not wrapped in a Try here; readTablesByType catches whatever it throws.
    return provider.getSingleResultRows(getEntityWithColumnsListSql(catalogName, schemaName), null)
        .stream()
        .map(row -> toBaseTableInfo(row, quoter, viewChecker))
        .filter(Optional::isPresent)
        .map(Optional::get)
        .collect(Collectors.groupingBy(DatabricksTableInfo::tableType));
  }

  private static Optional<DatabricksTableInfo> toBaseTableInfo(ProviderResultRow row,
      SqlQuoter quoter, DatabricksSchemaViewChecker viewChecker) {
    String unquotedTableName = row.getByName(COLUMN_NAME_TABLE);
    DbObjectName tableName = new DbObjectName(quoter.quoteIdentifier(unquotedTableName), unquotedTableName);

    DatabricksDescriptionParser parser = new DatabricksDescriptionParser(row.getByName(COLUMN_INFORMATION_NAME));

    // Tracing three rows: Type EXTERNAL is kept as EXTERNAL; a missing Type for a table the
    // checker reports as a view becomes VIEW, otherwise MANAGED; any unsupported Type value
    // empties the Optional and the row is dropped.
    return parser.getValueByKey(INFORMATION_PARAMETER_TABLE_TYPE)
        .or(() -> Optional.of(viewChecker.isView(tableName) ? TABLE_TYPE_VIEW : TABLE_TYPE_MANAGED))
        .filter(SUPPORTED_TABLE_TYPES::contains)
        .map(databricksTableType -> {
          // A missing Comment entry leaves the description null.
          String description = parser.getValueByKey(INFORMATION_PARAMETER_TABLE_COMMENT).orElse(null);
          return new DatabricksTableInfo(new EntityHeader(tableName, description), mapTableType(databricksTableType));
        });
  }

  /**
   * The default branch cannot be reached from toBaseTableInfo, which filters to the three
   * supported values first.
   */
  private static DatabricksTableType mapTableType(String type) {
    return switch (type) {
      case TABLE_TYPE_MANAGED -> DatabricksTableType.MANAGED;
      case TABLE_TYPE_EXTERNAL -> DatabricksTableType.EXTERNAL;
      case TABLE_TYPE_VIEW -> DatabricksTableType.VIEW;
      default -> throw new IllegalArgumentException(DatabricksMessages.getUnknownTableTypeErrorMessage(type));
    };
  }
}
