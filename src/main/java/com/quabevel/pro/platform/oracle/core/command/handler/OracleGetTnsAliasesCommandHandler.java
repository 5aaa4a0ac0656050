/*
 * Returns the TNS aliases parsed from the tnsnames.ora content stored in the platform instance's
 * connection parameters.
 */
package com.quabevel.pro.platform.oracle.core.command.handler;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.oracle.core.connection.info.OracleJdbcConnectionInfo;
import com.quabevel.pro.platform.oracle.core.connection.info.TnsNamesOraParser;

public class OracleGetTnsAliasesCommandHandler
		implements CommandHandler
{
	@Override
	public Object execute(CommandExecutionContext context)
			throws Exception
	{
		// When the tnsnames.ora parameter has no value, an exception is thrown asking the user to
		// fill it in, instead of returning an empty list.
		return context.getPlatformInstance()
				.getConnectionParameters().getStringValue(OracleJdbcConnectionInfo.INFO_PARAMETER_TNSNAMES_ORA_CONTENT)
				.map(content -> new TnsNamesOraParser(content).getAliases())
				.orElseThrow(() -> new QuabevelRuntimeException("Please populate tnsnames.ora before using the TNS Alias dropdown list"));
	}
}
