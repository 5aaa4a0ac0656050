/*
 * Answers the schema-list command with the names of the schemas in the connection's selected or
 * default catalog, as an immutable map ordered by the entity name comparator. getSchemas resolves
 * the catalog name from the connection info, reads its schemas, indexes them by name and sorts
 * them, using the same steps as the catalog handler.
 */
package platform.trino.command.handler;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.stream.Collectors;

import platform.trino.jdbc.TrinoJdbcConnectionInfo;
import platform.trino.model.info.reader.TrinoSchemaReader;
import platform.trino.model.info.schema.TrinoSchemaInfo;

public class TrinoGetSchemasCommandHandler
  implements CommandHandler
{
  private static final EntityByNameComparator<TrinoSchemaInfo> ENTITY_BY_NAME_COMPARATOR =
    new EntityByNameComparator<>();

  @Override
  public Object execute(CommandExecutionContext context)
  {
    return getSchemas(context.getProvider());
  }

  private static ImmutableSortedMap<String, String> getSchemas(DataProvider provider)
  {
    // The provider's connection info is cast to TrinoJdbcConnectionInfo, so any other type throws
    // ClassCastException. The selected or default database name is parsed as user input with the
    // cached quoter, and the resulting name scopes the schema read.
    return TrinoSchemaReader.readSchemas(provider,
      provider.getOrCreateAndCacheSqlQuoter(),
      DbObjectNameUtil.fromUserInput(((TrinoJdbcConnectionInfo)provider.getConnectionInfo())
                            .getSelectedOrDefaultDatabaseOrThrow(), provider.getOrCreateAndCacheSqlQuoter()))
      .map(schemas -> {
        // Duplicate schema names make toMap throw. The map also lets the comparator turn name keys
        // back into entities for ordering.
        Map<String, TrinoSchemaInfo> schemasByName = schemas.stream()
          .collect(Collectors.toMap(BaseEntityInfo::getName, item -> item));
        return schemasByName.values().stream()
          .collect(ImmutableSortedMap.toImmutableSortedMap(
            (name1, name2) -> ENTITY_BY_NAME_COMPARATOR.compare(
              schemasByName.get(name1), schemasByName.get(name2)),
            BaseEntityInfo::getName,
            TrinoSchemaInfo::getName));
      })
      .get();
  }
}
