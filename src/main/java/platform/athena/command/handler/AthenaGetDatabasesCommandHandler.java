/*
 * Answers the get_databases command with the database names read through the request's data
 * provider, each mapped to itself and sorted by the entity-by-name comparator.
 */
package platform.athena.command.handler;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.google.common.collect.ImmutableSortedMap;

import java.util.stream.Collectors;

import platform.athena.model.info.database.AthenaDatabaseInfo;
import platform.athena.model.info.reader.AthenaDatabaseReader;

public class AthenaGetDatabasesCommandHandler implements CommandHandler {
    private static final EntityByNameComparator<AthenaDatabaseInfo> ENTITY_BY_NAME_COMPARATOR
            = new EntityByNameComparator<>();

    @Override
    public Object execute(final CommandExecutionContext context) {
        return getCatalogs(context.getProvider());
    }

    private static ImmutableSortedMap<String, String> getCatalogs(final DataProvider dataProvider) {
        // The provider's cached SQL quoter is passed to the reader alongside the provider itself.
        return AthenaDatabaseReader.readDatabases(dataProvider, dataProvider.getOrCreateAndCacheSqlQuoter())
                .map(databases -> {
                    // Keyed by name so the comparator can look up the infos behind two names;
                    // duplicate names make toMap throw IllegalStateException, and names the
                    // comparator ranks as equal make Guava's collector throw
                    // IllegalArgumentException.
                    var databasesByName = databases.stream()
                            .collect(Collectors.toMap(BaseEntityInfo::getName, info -> info));

                    return databasesByName.values().stream()
                            .collect(ImmutableSortedMap.toImmutableSortedMap(
                                    (name1, name2) -> ENTITY_BY_NAME_COMPARATOR.compare(databasesByName.get(name1),
                                            databasesByName.get(name2)
                                    ),
                                    BaseEntityInfo::getName,
                                    BaseEntityInfo::getName
                            ));
                })
                .get();
    }
}
