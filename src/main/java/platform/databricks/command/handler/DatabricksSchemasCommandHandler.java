/*
 * Answers the "get_schemas" command by listing the schemas of the connection's selected or default
 * database. The command's data provider is used to run the schema read and to quote the database
 * name. The result maps each schema name to itself, sorted by the entity name comparator applied
 * to the schema info objects.
 */
package platform.databricks.command.handler;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.EntityByNameComparator;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.google.common.collect.ImmutableSortedMap;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import platform.databricks.jdbc.DatabricksJdbcConnectionInfo;
import platform.databricks.model.info.reader.DatabricksSchemaReader;
import platform.databricks.model.info.schema.DatabricksSchemaInfo;

/**
 * Keeps no state, so one instance can serve repeated commands.
 */
public class DatabricksSchemasCommandHandler implements CommandHandler {
    @Override
    public Object execute(final CommandExecutionContext context) throws Exception {
        // Only the context's data provider is used; any other context content is ignored.
        return getSchemas(context.getProvider());
    }

    /**
     * Collectors.toMap throws IllegalStateException if the reader returns two schemas with the
     * same name, so names must be unique.
     */
    private static ImmutableSortedMap<String, String> getSchemas(final DataProvider provider) {
        // Reads schemas of the selected database, or the default one; a missing database throws,
        // and a read failure is rethrown as QuabevelRuntimeException keeping the cause.
        final Map<String, DatabricksSchemaInfo> schemaInfoByName = DatabricksSchemaReader.readSchemas(
                provider,
                provider.getOrCreateAndCacheSqlQuoter(),
                DbObjectNameUtil.fromUserInput(((DatabricksJdbcConnectionInfo) provider.getConnectionInfo())
                        .getSelectedOrDefaultDatabaseOrThrow(), provider.getOrCreateAndCacheSqlQuoter())
        ).getOrElseThrow(e -> new QuabevelRuntimeException(e.getMessage(), e)).stream()
                .collect(Collectors.toMap(BaseEntityInfo::getName, schemaInfo -> schemaInfo));

        // The comparator works on schema info objects, not strings, so the sort below maps each
        // name key back to its info.
        final EntityByNameComparator<DatabricksSchemaInfo> entityByNameComparator = new EntityByNameComparator<>();
        // The ordering looks up each key in schemaInfoByName, which works because every key is a
        // name already in that map. Guava rejects keys the comparator treats as equal with
        // IllegalArgumentException.
        return schemaInfoByName.values().stream().collect(
                ImmutableSortedMap.toImmutableSortedMap(
                        (n1, n2) -> entityByNameComparator.compare(schemaInfoByName.get(n1), schemaInfoByName.get(n2)),
                        BaseEntityInfo::getName,
                        BaseEntityInfo::getName
                )
        );
    }
}
