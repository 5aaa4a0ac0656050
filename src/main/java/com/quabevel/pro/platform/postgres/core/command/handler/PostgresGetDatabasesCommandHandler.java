/*
 * Answers a command with the names of the databases the provider can see. It reads them with a
 * DROPDOWN-purpose reader context and sorts them with the shared comparator before returning the
 * names as a list.
 */
package com.quabevel.pro.platform.postgres.core.command.handler;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.postgres.infrastructure.postgres.reader.PostgresDatabaseReader;

public class PostgresGetDatabasesCommandHandler implements CommandHandler {
    @Override
    public Object execute(CommandExecutionContext context) {
        // Sorting happens on the DbObject values, before mapping to names, so the order comes from
        // DB_OBJECT_COMPARATOR and not from plain string order.
        return PostgresDatabaseReader.readDatabases(new MetadataReaderContext(context.getProvider(), null, MetadataReaderCall.DROPDOWN)).stream()
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .map(DbObject::getName)
                .toList();
    }
}
