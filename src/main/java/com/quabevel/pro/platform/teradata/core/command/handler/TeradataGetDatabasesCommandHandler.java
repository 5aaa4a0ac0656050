/*
 * Answers a command with the sorted names of the Teradata databases that are visible through the
 * command's provider.
 */
package com.quabevel.pro.platform.teradata.core.command.handler;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.teradata.infrastructure.reader.TeradataDatabaseReader;

public class TeradataGetDatabasesCommandHandler implements CommandHandler {
    @Override
    public Object execute(CommandExecutionContext context) {
        // Uses a reader context with no root object and the DROPDOWN call type, sorts the
        // databases with DbObjectComparator, and keeps only their names.
        return TeradataDatabaseReader.readDatabases(
                        new MetadataReaderContext(context.getProvider(), null, MetadataReaderCall.DROPDOWN))
                .stream().sorted(DbObjectComparator.DB_OBJECT_COMPARATOR).map(DbObject::getName).toList();
    }
}
