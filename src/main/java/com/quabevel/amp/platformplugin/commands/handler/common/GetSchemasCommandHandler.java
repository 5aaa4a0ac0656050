/*
 * Answers a command by reading schema metadata through JDBC and returning the schema names as a
 * sorted map from each name to itself. It follows the same steps as the databases handler, using
 * the context's data provider and the platform's SQL quoter.
 */
package com.quabevel.amp.platformplugin.commands.handler.common;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaInfo;
import com.quabevel.amp.platformplugin.model.info.jdbc.reader.JdbcBaseMetadataReader;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.google.common.collect.ImmutableSortedMap;

import java.sql.SQLException;
import java.util.Map;
import java.util.stream.Collectors;

public class GetSchemasCommandHandler implements CommandHandler {

  @Override
  public Object execute(CommandExecutionContext context) throws Exception {
    return getSchemas(context.getProvider(),
        context.getPlatformInstance().getOrCreateSqlQuoter(context::getProvider));
  }

  private static ImmutableSortedMap<String, String> getSchemas(DataProvider dataProvider,
                                                               SqlQuoter quoter) throws SQLException {
    // Keying by name lets the comparator map each key back to its schema info; a repeated schema
    // name makes Collectors.toMap throw IllegalStateException.
    Map<String, BaseSchemaInfo> schemasByName = new JdbcBaseMetadataReader(dataProvider.getMetadata(), quoter)
        .readSchemas()
        .stream()
        .collect(Collectors.toMap(BaseEntityInfo::getName, info -> info));

    EntityByNameComparator<BaseSchemaInfo> comparator = new EntityByNameComparator<>();
    // Names are ordered by EntityByNameComparator applied to the looked-up infos, not by plain
    // string order. Names that compare as equal make Guava's collector throw.
    return schemasByName.values().stream()
        .collect(ImmutableSortedMap.toImmutableSortedMap(
            (name1, name2) -> comparator.compare(
                schemasByName.get(name1),
                schemasByName.get(name2)
            ),
            BaseEntityInfo::getName,
            BaseEntityInfo::getName
        ));
  }
}
