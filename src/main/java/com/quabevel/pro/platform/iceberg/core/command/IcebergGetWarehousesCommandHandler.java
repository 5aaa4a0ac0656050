/*
 * Answers the get warehouses command with the warehouse names readable through the command's
 * provider, sorted by the shared DB object comparator.
 */
package com.quabevel.pro.platform.iceberg.core.command;

import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergWarehouseReader;

public class IcebergGetWarehousesCommandHandler implements CommandHandler {
    @Override
    public Object execute(CommandExecutionContext context) {
        // Builds a dropdown-kind reader context the same way as the other lookup handlers, with a
        // null second argument.
        MetadataReaderContext readerContext = new MetadataReaderContext(context.getProvider(), null, MetadataReaderCall.DROPDOWN);
        // Objects are sorted before they are reduced to names, and an empty reader result yields
        // an empty list.
        return IcebergWarehouseReader.readWarehouses(readerContext).stream()
                .sorted(DbObjectComparator.DB_OBJECT_COMPARATOR)
                .map(DbObject::getName)
                .toList();
    }
}
