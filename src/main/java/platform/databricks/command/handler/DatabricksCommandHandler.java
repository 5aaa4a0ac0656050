/*
 * Registers the commands this plugin answers by name: "get_databases" goes to a shared common
 * handler and "get_schemas" to the Databricks schema handler, through the inherited addHandler.
 */
package platform.databricks.command.handler;

import com.quabevel.amp.platformplugin.commands.handler.common.GetDatabasesCommandHandler;
import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

/**
 * The plugin Command Handler - executes with platform's Command objects
 *
 */
public class DatabricksCommandHandler extends AbstractCommandHandler {
    public DatabricksCommandHandler() {
        addHandler("get_databases", new GetDatabasesCommandHandler());
        addHandler("get_schemas", new DatabricksSchemasCommandHandler());
    }
}
