/*
 * Answers the get databases command with the database names readable through the command's data
 * provider, sorted by the shared DB object comparator.
 */
package com.quabevel.pro.platform.iceberg.core.command;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergDatabaseReader;

public class IcebergGetDatabasesCommandHandler implements CommandHandler {
    @Override
    public Object execute(CommandExecutionContext context) {
        // Builds a dropdown-kind reader context over the command's provider, passing null as the
        // second argument.
        MetadataReaderContext readerContext = new MetadataReaderContext(context.getProvider(), null, MetadataReaderCall.DROPDOWN);
        // Sorting happens on the DbObject values before they are mapped to names, so the order
        // comes from DB_OBJECT_COMPARATOR and not from plain string order.
        return IcebergDatabaseReader.readDatabases(readerContext).stream()
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .map(DbObject::getName)
                .toList();
    }
}
