/*
 * Answers the database-listing command with the names of the databases read through the context's
 * data provider. The result is an immutable map from each name to itself, ordered by the shared
 * entity comparator. The reader does the querying; this class only indexes its result by name and
 * sorts it again.
 */
package com.quabevel.pro.yellowbrick.command;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickDatabaseInfo;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickDatabaseReader;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.stream.Collectors;

public class YellowbrickGetDatabasesCommandHandler implements CommandHandler {
    private static final EntityByNameComparator<YellowbrickDatabaseInfo> ENTITY_BY_NAME_COMPARATOR = new EntityByNameComparator<>();

    @Override
    public Object execute(final CommandExecutionContext context) {
        return getDatabases(context.getPlatformInstance(), context.getProvider());
    }

    private static ImmutableSortedMap<String, String> getDatabases(CommonPlatformInstance platformInstance,
                                                                   DataProvider dataProvider) {
        // The quoter comes from the platform instance, which receives the provider as a supplier,
        // and the same quoter is handed to the reader.
        final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dataProvider);

        return YellowbrickDatabaseReader.readDatabases(dataProvider, quoter)
                .map(
                        databases -> {
                            // Collectors.toMap throws IllegalStateException if two databases share
                            // a name, so names are expected to be unique.
                            Map<String, YellowbrickDatabaseInfo> databasesByName = databases.stream()
                                    .collect(Collectors.toMap(BaseEntityInfo::getName, info -> info));

                            // get() unwraps the mapped reader result, so the caller receives the
                            // sorted map itself rather than the wrapper.
                            return databasesByName.values().stream().collect(
                                    ImmutableSortedMap.toImmutableSortedMap(
                                            (name1, name2) -> ENTITY_BY_NAME_COMPARATOR.compare(databasesByName.get(name1),
                                                    databasesByName.get(name2)), BaseEntityInfo::getName,
                                            BaseEntityInfo::getName));
                        }).get();
    }
}
