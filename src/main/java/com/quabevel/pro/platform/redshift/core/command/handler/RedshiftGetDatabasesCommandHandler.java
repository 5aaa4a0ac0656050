/*
 * Answers a command with the names of the databases read through the command's provider, for a
 * dropdown.
 */
package com.quabevel.pro.platform.redshift.core.command.handler;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.database.DatabaseReadingOptions;
import com.quabevel.pro.platform.redshift.infrastructure.redshift.reader.database.RedshiftDatabaseReader;

public class RedshiftGetDatabasesCommandHandler implements CommandHandler {

    @Override
    public Object execute(CommandExecutionContext context) {
        // Objects are sorted with DB_OBJECT_COMPARATOR before being mapped to names, so the order
        // follows that comparator rather than plain string order of the names. The reader context
        // carries the DROPDOWN call type and a null second argument.
        return RedshiftDatabaseReader
                .readDatabases(new DatabaseReadingOptions(null, false), new MetadataReaderContext(context.getProvider(),
                        null, MetadataReaderCall.DROPDOWN))
                .stream()
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .map(DbObject::getName)
                .toList();
    }
}
