/*
 * Answers a command by reading database metadata through JDBC and returning the databases' names.
 * execute builds the reader input from the context's data provider and the platform's shared SQL
 * quoter, and getDatabases turns the list into a sorted map whose keys and values are both the
 * name.
 */
package com.quabevel.amp.platformplugin.commands.handler.common;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseInfo;
import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GetDatabasesCommandHandler implements CommandHandler {

  private static final Logger log = LoggerFactory.getLogger(GetDatabasesCommandHandler.class);

  @Override
  public Object execute(CommandExecutionContext context) throws Exception {
    return getDatabases(context.getProvider(),
        context.getPlatformInstance().getOrCreateSqlQuoter(context::getProvider));
  }

  private static ImmutableSortedMap<String, String> getDatabases(DataProvider dataProvider,
                                                                 SqlQuoter quoter) throws SQLException {
    // Indexing by name lets the comparator below turn a key back into its info object; two
    // databases reported with the same name make Collectors.toMap throw IllegalStateException.
    Map<String, BaseDatabaseInfo> databasesByName = new JdbcBaseMetadataReader(dataProvider.getMetadata(),
        quoter)
        .readDatabases()
        .stream()
        .collect(Collectors.toMap(BaseEntityInfo::getName, info -> info));

    EntityByNameComparator<BaseDatabaseInfo> comparator = new EntityByNameComparator<>();
    // EntityByNameComparator compares info objects, not strings, so each key is looked up in
    // databasesByName before comparing; the order therefore follows that comparator. If two names
    // compare as equal, Guava's collector throws IllegalArgumentException.
    return databasesByName.values().stream()
        .collect(
            ImmutableSortedMap.toImmutableSortedMap(
                (name1, name2) -> comparator.compare(
                    databasesByName.get(name1),
                    databasesByName.get(name2)
                ),
                BaseEntityInfo::getName,
                BaseEntityInfo::getName
            ));
  }
}
