/*
 * Returns the names of Oracle tablespaces read through the context's provider, as a list sorted
 * for display.
 */
package com.quabevel.pro.platform.oracle.core.command.handler;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.system.OracleTablespaceReader;

public class OracleGetTablespacesCommandHandler
		implements CommandHandler
{
	@Override
	public Object execute(CommandExecutionContext context)
			throws Exception
	{
		return OracleTablespaceReader.readTableSpaceNames(context.getProvider()).stream()
				.sorted((n1, n2) -> CommonStringUtils.compareCaseInsensitiveThenSensitive(n1.getUnquotedName(), n2.getUnquotedName()))
				.map(DbObjectName::getName)
				.toList();
	}
}
