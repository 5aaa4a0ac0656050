/*
 * Answers the get_schemas command with an immutable name-to-name map of schemas read through
 * MsPlatformSchemaReader, ordered by the entity name comparator. Unlike the database command, it
 * accepts any CommonPlatformInstance and passes no filter to the reader.
 */
package com.quabevel.pro.ms.base.command.handler;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.ms.base.model.info.MsPlatformSchemaInfo;
import com.quabevel.pro.ms.base.model.info.readers.MsPlatformSchemaReader;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.stream.Collectors;

public class MsPlatformGetSchemasCommandHandler implements CommandHandler {
    private static final EntityByNameComparator<MsPlatformSchemaInfo> ENTITY_BY_NAME_COMPARATOR = new EntityByNameComparator<>();

    @Override
    public Object execute(final CommandExecutionContext context) throws Exception {
        return getSchemas(context.getPlatformInstance(), context.getProvider());
    }

    private static ImmutableSortedMap<String, String> getSchemas(final CommonPlatformInstance platformInstance,
                                                                       final DataProvider dataProvider) {
        final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dataProvider);
        // Schema infos are indexed by name so the comparator can reach them from name keys;
        // duplicate schema names make Collectors.toMap throw IllegalStateException.
        final Map<String, MsPlatformSchemaInfo> schemasByName = MsPlatformSchemaReader.readSchemas(dataProvider, quoter)
                .stream().collect(Collectors.toMap(
                        BaseEntityInfo::getName,
                        info -> info
                ));
        // Key and value are both the schema name. Ordering delegates to EntityByNameComparator on
        // the looked-up infos, and two names it ranks equal make the collector throw.
        return schemasByName.values().stream().collect(
                ImmutableSortedMap.toImmutableSortedMap(
                        (name1, name2) -> ENTITY_BY_NAME_COMPARATOR.compare(schemasByName.get(name1), schemasByName.get(name2)),
                        BaseEntityInfo::getName,
                        BaseEntityInfo::getName
                )
        );
    }
}
