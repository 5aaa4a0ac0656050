/*
 * Answers the get roles command with the roles currently available through the command's provider,
 * as a sorted list.
 */
package com.quabevel.pro.platform.iceberg.core.command;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.MetadataReaderContext;
import com.quabevel.pro.platform.commonapi.MetadataReaderCall;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.IcebergSnowflakeRoleReader;

public class IcebergGetRolesCommandHandler implements CommandHandler {
    @Override
    public Object execute(CommandExecutionContext context) {
        MetadataReaderContext readerContext =
                new MetadataReaderContext(context.getProvider(), null, MetadataReaderCall.DROPDOWN);
        // Compares case-insensitively first and breaks ties case-sensitively, so names such as
        // ADMIN and admin end up next to each other in a fixed order.
        return IcebergSnowflakeRoleReader.readCurrentAvailableRoles(readerContext).stream()
                .sorted(CommonStringUtils::compareCaseInsensitiveThenSensitive)
                .toList();
    }
}
