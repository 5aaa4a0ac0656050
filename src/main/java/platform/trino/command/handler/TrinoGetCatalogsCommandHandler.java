/*
 * Answers the catalog-list command with the catalog names, as an immutable map ordered by the
 * entity name comparator. execute takes the platform instance and the data provider from the
 * context and passes them to getCatalogs. getCatalogs reads the catalogs with a quoter, indexes
 * them by name, and then builds a sorted map whose keys and values are both the catalog name.
 */
package platform.trino.command.handler;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.stream.Collectors;

import platform.trino.model.info.reader.TrinoCatalogReader;

public class TrinoGetCatalogsCommandHandler
  implements CommandHandler
{
  private static final EntityByNameComparator<BaseDatabaseInfo> ENTITY_BY_NAME_COMPARATOR =
    new EntityByNameComparator<>();

  @Override
  public Object execute(CommandExecutionContext context)
  {
    return getCatalogs(context.getPlatformInstance(), context.getProvider());
  }

  private static ImmutableSortedMap<String, String> getCatalogs(CommonPlatformInstance platformInstance,
                                                                DataProvider dataProvider)
  {
    // The quoter is obtained from the platform instance, which is given a supplier for the current
    // data provider.
    SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dataProvider);
    return TrinoCatalogReader.readCatalogs(dataProvider, quoter)
      .map(catalogs -> {
        // Collectors.toMap throws IllegalStateException if two catalogs share a name. The index
        // lets the comparator, which compares entities, order the plain name keys.
        Map<String, BaseDatabaseInfo> catalogsByName = catalogs.stream()
          .collect(Collectors.toMap(BaseEntityInfo::getName, item -> item));
        // Each pair of names is compared by looking up both entities. The Guava collector throws
        // IllegalArgumentException if the comparator returns zero for two different names.
        return catalogsByName.values().stream()
          .collect(ImmutableSortedMap.toImmutableSortedMap(
            (name1, name2) -> ENTITY_BY_NAME_COMPARATOR.compare(
              catalogsByName.get(name1), catalogsByName.get(name2)),
            BaseEntityInfo::getName, BaseEntityInfo::getName));
      })
      .get();
  }
}
