/*
 * Maps four command names to their injected Oracle handlers through the inherited addHandler.
 */
package com.quabevel.pro.platform.oracle.core.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.AbstractCommandHandler;

import jakarta.inject.Inject;

public class OracleCommandHandler
		extends AbstractCommandHandler
{
	public static final String COMMAND_GET_TNS_ALIASES = "get_tns_aliases";
	public static final String COMMAND_GET_TABLESPACES = "get_tablespaces";

	@Inject
	public OracleCommandHandler(
			OracleGetTnsAliasesCommandHandler tnsAliasesHandler,
			OracleGetDatabasesCommandHandler getDatabasesHandler,
			OracleGetSchemasCommandHandler getSchemasCommandHandler,
			OracleGetTablespacesCommandHandler getTablespacesHandler
	)
	{
		addHandler(COMMAND_GET_TNS_ALIASES, tnsAliasesHandler);
		// These two names are inline literals, while the TNS-alias and tablespace names come from
		// the public constants above.
		addHandler("get_databases", getDatabasesHandler);
		addHandler("get_schemas", getSchemasCommandHandler);
		addHandler(COMMAND_GET_TABLESPACES, getTablespacesHandler);
	}
}
