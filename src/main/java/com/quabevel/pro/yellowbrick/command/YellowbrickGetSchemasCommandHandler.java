/*
 * Answers the schema-listing command with the names of the schemas read through the context's data
 * provider. They are returned as an immutable map from each name to itself, in the order given by
 * the shared entity comparator.
 */
package com.quabevel.pro.yellowbrick.command;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.yellowbrick.model.info.YellowbrickSchemaInfo;
import com.quabevel.pro.yellowbrick.model.info.reader.YellowbrickSchemaReader;
import com.google.common.collect.ImmutableSortedMap;

import java.util.Map;
import java.util.stream.Collectors;

public class YellowbrickGetSchemasCommandHandler implements CommandHandler {
    private static final EntityByNameComparator<YellowbrickSchemaInfo> ENTITY_BY_NAME_COMPARATOR = new EntityByNameComparator<>();

    @Override
    public Object execute(final CommandExecutionContext context) throws Exception {
        return getSchemas(context.getPlatformInstance(), context.getProvider());
    }

    private static ImmutableSortedMap<String, String> getSchemas(CommonPlatformInstance platformInstance,
                                                                 DataProvider dataProvider) {
        // The platform instance supplies the quoter, receiving the provider as a supplier; the
        // same quoter is passed to the schema reader.
        final SqlQuoter quoter = platformInstance.getOrCreateSqlQuoter(() -> dataProvider);

        // Unlike the database handler, the reader returns a plain collection, which is indexed by
        // name; a duplicate name makes Collectors.toMap throw IllegalStateException.
        Map<String, YellowbrickSchemaInfo> schemasByName = YellowbrickSchemaReader
                                                               .readSchemasWithExceptions(dataProvider, quoter).stream()
                                                               .collect(Collectors.toMap(BaseEntityInfo::getName, info -> info));

        return schemasByName.values().stream().collect(
                ImmutableSortedMap.toImmutableSortedMap(
                        (name1, name2) -> ENTITY_BY_NAME_COMPARATOR.compare(schemasByName.get(name1),
                                schemasByName.get(name2)), BaseEntityInfo::getName,
                        BaseEntityInfo::getName));
    }
}
