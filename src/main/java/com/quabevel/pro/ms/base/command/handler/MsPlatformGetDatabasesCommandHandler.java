/*
 * Answers the get_databases command with the database names visible to the platform instance, as
 * an immutable map from name to name ordered by the entity name comparator. It reads databases
 * through MsPlatformDatabaseReader, using the instance's database filter and a quoter the instance
 * creates or reuses, then re-keys the results by name.
 */
package com.quabevel.pro.ms.base.command.handler;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.ms.base.AbstractMsPlatformInstance;
import com.quabevel.pro.ms.base.model.info.MsPlatformDatabaseInfo;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformDatabaseReader;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.stream.Collectors;

public class MsPlatformGetDatabasesCommandHandler implements CommandHandler {
    private static final EntityByNameComparator<MsPlatformDatabaseInfo>
            ENTITY_BY_NAME_COMPARATOR = new EntityByNameComparator<>();

    @Override
    public Object execute(final CommandExecutionContext context) throws Exception {
        // The instance is cast to AbstractMsPlatformInstance, so any other instance type fails
        // with ClassCastException.
        return getDatabases((AbstractMsPlatformInstance) context.getPlatformInstance(), context.getProvider());
    }

    private static ImmutableSortedMap<String, String> getDatabases(final AbstractMsPlatformInstance platformInstance,
                                                                   final DataProvider dataProvider) {
        // The instance gets a supplier of this data provider, in case it must create the quoter.
        final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dataProvider);
        return MsPlatformDatabaseReader.getDatabases(platformInstance.getDatabaseWhere(), dataProvider, quoter)
                .map(
                        databases -> {
                            // Infos are indexed by name so that the comparator below, which
                            // compares infos, can be applied to name keys. Collectors.toMap throws
                            // IllegalStateException if two databases share a name.
                            final Map<String, MsPlatformDatabaseInfo> databasesByName = databases.stream()
                                    .collect(
                                            Collectors.toMap(
                                                    BaseEntityInfo::getName,
                                                    info -> info
                                            )
                                    );
                            // Key and value are both the name. Ordering looks each name up in
                            // databasesByName and compares the infos, so the map follows
                            // EntityByNameComparator rather than plain string order. Two names
                            // that the comparator ranks equal make the collector throw.
                            return databasesByName.values()
                                    .stream()
                                    .collect(
                                            ImmutableSortedMap.toImmutableSortedMap(
                                                    (name1, name2) -> ENTITY_BY_NAME_COMPARATOR.compare(
                                                            databasesByName.get(name1),
                                                            databasesByName.get(name2)
                                                    ),
                                                    BaseEntityInfo::getName,
                                                    BaseEntityInfo::getName
                                            )
                                    );
                        }
                ).get();
    }
}
