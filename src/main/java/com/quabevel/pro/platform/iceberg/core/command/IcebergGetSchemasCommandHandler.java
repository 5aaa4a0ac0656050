/*
 * Answers the get schemas command with the schema names of the connection's selected or default
 * database, sorted by the shared DB object comparator.
 */
package com.quabevel.pro.platform.iceberg.core.command;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.iceberg.core.jdbc.IcebergJdbcConnectionInfo;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergSchemaReader;

public class IcebergGetSchemasCommandHandler implements CommandHandler {
    @Override
    public Object execute(CommandExecutionContext context) throws Exception {
        // The same provider supplies the reader context, the connection info and the SQL quoter.
        DataProvider provider = context.getProvider();
        MetadataReaderContext readerContext = new MetadataReaderContext(provider, null, MetadataReaderCall.DROPDOWN);
        // The connection info must be an IcebergJdbcConnectionInfo or the cast throws, and
        // getSelectedOrDefaultDatabaseOrThrow throws when no database is available. The name is
        // parsed as user input with the provider's cached quoter before the schemas are read.
        return IcebergSchemaReader.readSchemas(DbObjectNameUtil.fromUserInput(
                                ((IcebergJdbcConnectionInfo)provider.getConnectionInfo()).getSelectedOrDefaultDatabaseOrThrow(),
                                provider.getOrCreateAndCacheSqlQuoter()),
                        readerContext).stream()
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .map(DbObject::getName)
                .toList();
    }
}
