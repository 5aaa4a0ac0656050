/*
 * Registers the two command handlers by name, so "get_catalogs" goes to the catalog handler and
 * "get_schemas" goes to the schema handler.
 */
package platform.trino.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

public class TrinoCommandHandler
  extends AbstractCommandHandler
{
  public static final String COMMAND_GET_CATALOGS = "get_catalogs";

  public TrinoCommandHandler()
  {
    addHandler(COMMAND_GET_CATALOGS, new TrinoGetCatalogsCommandHandler());
    addHandler("get_schemas", new TrinoGetSchemasCommandHandler());
  }
}
