/*
 * Answers whether a table name in one fixed schema is a view. The first isView call runs SHOW
 * VIEWS for the schema through the data provider and caches the returned names as a set. Later
 * calls only look names up in that set, so views created afterwards are not seen by the same
 * instance.
 */
package platform.databricks.model.info.schema;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class DatabricksSchemaViewChecker {

  private static final String COLUMN_VIEW_NAME = "viewName";

  private static final String QUERY_SHOW_VIEWS = "SHOW VIEWS IN %s";

  private final DataProvider provider;

  private final SqlQuoter quoter;

  private final DbObjectName schemaName;

  private Set<DbObjectName> viewNames;

  public DatabricksSchemaViewChecker(DataProvider provider, SqlQuoter quoter, DbObjectName schemaName) {
    this.provider = provider;
    this.quoter = quoter;
    this.schemaName = schemaName;
  }

  public boolean isView(DbObjectName tableName) {

    // view names are read lazily, once per schema
    if (Objects.isNull(viewNames)) {
      viewNames = readViewsForSchema();
    }

    return viewNames.contains(tableName);
  }

  private static String getShowViewsQuery(DbObjectName schema) {
    // Inserts the schema's plain name, unquoted, into the SHOW VIEWS template.
    return QUERY_SHOW_VIEWS.formatted(schema.getName());
  }

  /**
   * Each row's viewName column is cast to String and paired with its quoted form from the quoter
   * to build the DbObjectName.
   */
  private Set<DbObjectName> readViewsForSchema() {
    return provider
        .getSingleResultRows(getShowViewsQuery(schemaName), null)
        .stream()
        .map(viewRow -> (String) viewRow.getByName(COLUMN_VIEW_NAME))
        .map(unquotedName -> new DbObjectName(quoter.quoteIdentifier(unquotedName), unquotedName))
        .collect(Collectors.toSet());
  }

}
