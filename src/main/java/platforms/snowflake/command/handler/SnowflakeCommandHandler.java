/*
 * Routes command names to handlers: get_databases goes to the shared generic handler, and
 * get_warehouses, get_roles and get_schemas go to their Snowflake handlers. Registration happens
 * once, in the constructor.
 */
package platforms.snowflake.command.handler;

import com.quabevel.amp.platformplugin.commands.handler.common.GetDatabasesCommandHandler;
import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

public class SnowflakeCommandHandler extends AbstractCommandHandler {
  public static final String COMMAND_GET_WAREHOUSES = "get_warehouses";
  public static final String COMMAND_GET_ROLES = "get_roles";

  public SnowflakeCommandHandler() {

    addHandler("get_databases", new GetDatabasesCommandHandler());
    addHandler(COMMAND_GET_WAREHOUSES, new SnowflakeGetWarehousesCommandHandler());
    addHandler(COMMAND_GET_ROLES, new SnowflakeGetRolesCommandHandler());
    addHandler("get_schemas", new SnowflakeGetSchemasCommandHandler());
  }
}
