/*
 * Registers the two command names this platform answers, get_databases and get_schemas, each with
 * a common handler from the plugin library.
 */
package platforms.netezza.command.handler;

import com.quabevel.amp.platformplugin.commands.handler.common.GetDatabasesCommandHandler;
import com.quabevel.amp.platformplugin.commands.handler.common.GetSchemasCommandHandler;
import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

public class NetezzaCommandHandler extends AbstractCommandHandler {
    public NetezzaCommandHandler() {
        addHandler("get_databases", new GetDatabasesCommandHandler());
        addHandler("get_schemas", new GetSchemasCommandHandler());
    }
}
