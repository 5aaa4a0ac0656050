/*
 * Answers a command with the schema names of the provider's selected database, or of its default
 * database when none is selected. Schemas are read with a DROPDOWN-purpose reader context, sorted
 * with the shared comparator and returned as a list of names.
 */
package com.quabevel.pro.platform.postgres.core.command.handler;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.postgres.core.connection.info.PostgresJdbcConnectionInfo;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.PostgresSchemaReader;

public class PostgresGetSchemasCommandHandler implements CommandHandler {
    @Override
    public Object execute(final CommandExecutionContext context) throws Exception {
        // The cast requires the provider's connection info to be a PostgresJdbcConnectionInfo, and
        // getSelectedOrDefaultDatabaseOrThrow throws when there is no database to use. The
        // database name goes through fromUserInput with the provider's cached quoter before
        // schemas are read.
        return PostgresSchemaReader.readSchemas(
                    DbObjectNameUtil.fromUserInput(
                            ((PostgresJdbcConnectionInfo) context.getProvider().getConnectionInfo()).getSelectedOrDefaultDatabaseOrThrow(),
                            context.getProvider().getOrCreateAndCacheSqlQuoter()
                    ), new MetadataReaderContext(context.getProvider(), null, MetadataReaderCall.DROPDOWN)
                ).stream()
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .map(DbObject::getName)
                .toList();
    }
}
