/*
 * Answers the get_schemas command by listing, through JDBC metadata, the schemas of the
 * connection's selected or default database. It returns each schema name quoted as an identifier,
 * in the order the driver reports them.
 */
package platforms.snowflake.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import platforms.snowflake.jdbc.SnowflakeJdbcConnectionInfo;

public class SnowflakeGetSchemasCommandHandler implements CommandHandler {
  /**
   * JDBC columns are 1-based, and the first column of DatabaseMetaData.getSchemas is the schema
   * name.
   */
  private static final int SCHEMA_COLUMN_INDEX = 1;

  @Override
  public Object execute(CommandExecutionContext context) throws SQLException {
    final DataProvider provider = context.getProvider();
    final SqlQuoter quoter = provider.getOrCreateAndCacheSqlQuoter();

    // The database name is unquoted before being passed as the catalog. A null schema pattern
    // means the search is not narrowed by schema name. The cast fails with ClassCastException
    // unless the connection info is Snowflake's.
    ResultSet schemas =
        provider
            .getMetadata()
            .getSchemas(
                quoter.unquoteIdentifierIfQuoted(
                    ((SnowflakeJdbcConnectionInfo) context.getProvider().getConnectionInfo())
                        .getSelectedOrDefaultDatabaseOrThrow()),
                null);

    ArrayList<String> r = new ArrayList<>();

    // An empty result set gives an empty list.
    while (schemas.next()) {
      r.add(quoter.quoteIdentifier(schemas.getString(SCHEMA_COLUMN_INDEX)));
    }

    return r;
  }
}
