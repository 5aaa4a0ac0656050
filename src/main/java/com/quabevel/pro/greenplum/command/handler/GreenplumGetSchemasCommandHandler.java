/*
 * Answers the get_schemas command with the names of the Greenplum schemas, following the same
 * steps as the database handler. It reads schema infos through a quoter-backed reader context and
 * indexes them by name. It then emits an immutable map from each name to itself, sorted by
 * comparing the underlying infos.
 */
package com.quabevel.pro.greenplum.command.handler;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.pro.greenplum.model.info.readers.GreenplumSchemaReader;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.metadatareader.ConnectedMetadataReaderContextWithQuoter;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.stream.Collectors;

public class GreenplumGetSchemasCommandHandler implements CommandHandler {
    private static final EntityByNameComparator<BaseSchemaInfo> ENTITY_BY_NAME_COMPARATOR = new EntityByNameComparator<>();

    @Override
    public Object execute(final CommandExecutionContext context) throws Exception {
        final SqlQuoter quoter = context.getPlatformInstance().getOrCreateSqlQuoter(context::getProvider);
        final ConnectedMetadataReaderContextWithQuoter readerContext =
                new ConnectedMetadataReaderContextWithQuoter<>(context.getPlatformInstance(), null, quoter, context.getProvider());
        // Building this map fails with IllegalStateException on two schemas with the same name,
        // before any sorting happens.
        final Map<String, BaseSchemaInfo> schemasByName =
                GreenplumSchemaReader.readSchemasWithExceptions(readerContext).stream().
                        collect(Collectors.toMap(BaseEntityInfo::getName, info -> info));

        // The comparator fetches the infos behind both names from the map above, so it relies on
        // every key being present there, which holds since both come from the same values.
        return schemasByName.values().stream().collect(ImmutableSortedMap.toImmutableSortedMap(
                (name1, name2) -> ENTITY_BY_NAME_COMPARATOR.compare(schemasByName.get(name1), schemasByName.get(name2)),
                BaseSchemaInfo::getName,
                BaseSchemaInfo::getName));
    }
}
