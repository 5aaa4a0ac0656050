/*
 * Registers the shared schema-listing handler under "get_schemas", the only command this handler
 * adds.
 */
package platforms.hive.command.handler;

import com.quabevel.amp.platformplugin.commands.handler.common.GetSchemasCommandHandler;
import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

public class HiveCommandHandler extends AbstractCommandHandler {
    public HiveCommandHandler() {
        addHandler("get_schemas", new GetSchemasCommandHandler());
    }

}
