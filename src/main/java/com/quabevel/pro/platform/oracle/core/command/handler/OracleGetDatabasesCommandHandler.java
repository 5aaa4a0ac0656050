/*
 * Returns the Oracle databases available for selection as an ordered map from database name to the
 * object's string form, reading through the context's provider.
 */
package com.quabevel.pro.platform.oracle.core.command.handler;

import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.OracleMultitenantStructureReader;

import java.util.LinkedHashMap;
import java.util.stream.Collectors;

public class OracleGetDatabasesCommandHandler
		implements CommandHandler
{
	@Override
	public Object execute(CommandExecutionContext context)
	{
		// The LinkedHashMap keeps the reader's order, and the merge function keeps the first entry
		// when two databases share a name.
		return OracleMultitenantStructureReader.readDatabasesForSelection(null, options -> context.getProvider(), null)
				.stream().collect(Collectors.toMap(c -> c.getObjectName().getName(), Object::toString, (c1, c2) -> c1, LinkedHashMap::new));
	}
}
