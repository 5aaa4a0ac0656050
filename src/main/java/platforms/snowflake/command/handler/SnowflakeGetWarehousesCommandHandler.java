/*
 * Answers the get_warehouses command by reading warehouse infos through a metadata reader context.
 * It indexes them by name and returns a map from each warehouse name to itself. The map is ordered
 * by EntityByNameComparator, which compares the infos rather than the bare strings.
 */
package platforms.snowflake.command.handler;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platforms.snowflake.model.info.SnowflakeWarehouseInfo;
import platforms.snowflake.model.info.readers.SnowflakeWarehouseReader;

public class SnowflakeGetWarehousesCommandHandler implements CommandHandler {
  private static final Logger log =
      LoggerFactory.getLogger(SnowflakeGetWarehousesCommandHandler.class);
  public static final String TEXT = "Obtain warehouse list";

  @Override
  public Object execute(final CommandExecutionContext context) {
    // The reader context gets its quoter from the platform instance, which creates it on demand
    // from the command's data provider.
    return getWarehouses(
        new ConnectedMetadataReaderContextWithQuoter(
            context.getPlatformInstance(),
            null,
            context.getPlatformInstance().getOrCreateSqlQuoter(context::getProvider),
            context.getProvider()));
  }

  /**
   * Public so callers that already hold a reader context can use it directly. Collectors.toMap
   * throws IllegalStateException if two warehouses share a name, and an empty read yields an empty
   * map.
   */
  public Map<String, String> getWarehouses(final ConnectedMetadataReaderContextWithQuoter context) {
    final Map<String, SnowflakeWarehouseInfo> warehousesByName =
        SnowflakeWarehouseReader.readWarehouses(context).stream()
            .collect(Collectors.toMap(BaseEntityInfo::getName, info -> info));

    // The comparator works on warehouse infos, not names, so the sort lambda below looks each name
    // back up in warehousesByName. Every key comes from the same values, so the lookup always
    // finds an info.
    EntityByNameComparator<SnowflakeWarehouseInfo> comparator =
        new EntityByNameComparator<SnowflakeWarehouseInfo>();
    // Guava's toImmutableSortedMap throws IllegalArgumentException if the comparator reports two
    // warehouses as equal.
    return warehousesByName.values().stream()
        .collect(
            ImmutableSortedMap.toImmutableSortedMap(
                (name1, name2) ->
                    comparator.compare(
                        warehousesByName.get(name1), warehousesByName.get(name2)),
                BaseEntityInfo::getName,
                BaseEntityInfo::getName));
  }
}
