/*
 * Answers the get_databases command with the names of the Greenplum databases in name order. It
 * builds a quoter and reader context from the command's platform instance and provider, then reads
 * the database infos. It keys those infos by name and collects the names into an immutable sorted
 * map. The map's order comes from comparing the infos, not the raw strings.
 */
package com.quabevel.pro.greenplum.command.handler;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.greenplum.model.info.GreenplumDatabaseInfo;
import com.quabevel.pro.greenplum.model.info.readers.GreenplumDatabaseReader;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.stream.Collectors;

public class GreenplumGetDatabasesCommandHandler implements CommandHandler {
    private static final EntityByNameComparator<GreenplumDatabaseInfo> ENTITY_BY_NAME_COMPARATOR = new EntityByNameComparator<>();

    @Override
    public Object execute(final CommandExecutionContext context) throws Exception {
        final SqlQuoter quoter = context.getPlatformInstance().getOrCreateSqlQuoter(context::getProvider);
        final ConnectedMetadataReaderContextWithQuoter readerContext =
                new ConnectedMetadataReaderContextWithQuoter<>(context.getPlatformInstance(), null, quoter, context.getProvider());

        // Collectors.toMap throws IllegalStateException if two infos share a name, so duplicate
        // database names fail the command.
        final Map<String, GreenplumDatabaseInfo> databasesByName =
                GreenplumDatabaseReader.readDatabasesWithExceptions(readerContext).stream().
                        collect(Collectors.toMap(BaseEntityInfo::getName, info -> info));

        // Keys and values are both the name, so each name maps to itself; the comparator looks
        // each name up to order by info, and a zero result for two different names makes the
        // collector reject them as duplicates.
        return databasesByName.values().stream().collect(ImmutableSortedMap.toImmutableSortedMap(
                (name1, name2) -> ENTITY_BY_NAME_COMPARATOR.compare(databasesByName.get(name1), databasesByName.get(name2)),
                GreenplumDatabaseInfo::getName,
                GreenplumDatabaseInfo::getName));
    }
}
