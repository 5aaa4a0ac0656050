/*
 * Exposes one JSON-RPC method that runs a named database object action with free-form arguments by
 * handing both to an injected action service and returning whatever it produces.
 */
package com.quabevel.amppersonal.rest.rpc;

import com.quabevel.pro.dbbrowser.api.DatabaseObjectActionApplicationService;
import com.quabevel.pro.rpc.AbstractJsonRpcService;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcMethod;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcParam;
import com.github.arteam.simplejsonrpc.core.annotation.JsonRpcService;

import jakarta.inject.Inject;

import java.sql.SQLException;
import java.util.Map;

@JsonRpcService
public class DatabaseEntityActionService extends AbstractJsonRpcService {
  private final DatabaseObjectActionApplicationService executor;

  @Inject
  DatabaseEntityActionService(DatabaseObjectActionApplicationService executor) {
    // An empty exception mapping is passed, so this service registers no translation for any
    // exception, including the SQLException the method declares.
    super(Map.of());
    this.executor = executor;
  }

  @JsonRpcMethod("execute_database_entity_action")
  public Object executeDatabaseEntityAction(@JsonRpcParam("action") String action,
                                          @JsonRpcParam("args") Map<String, Object> arguments) throws SQLException {
    // The action name and argument map are passed unchanged to executeNew; the Object return type
    // lets each action shape its own result.
    return this.executor.executeNew(action, arguments);
  }
}
