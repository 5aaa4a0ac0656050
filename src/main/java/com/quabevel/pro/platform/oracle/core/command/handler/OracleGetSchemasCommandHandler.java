/*
 * Lists Oracle schemas for a dropdown as an ordered map from schema name to display label. Schemas
 * are read through the context's provider and sorted with regular schemas ahead of system ones.
 * System schemas are marked in their labels.
 */
package com.quabevel.pro.platform.oracle.core.command.handler;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.command.handler.CommandExecutionContext;
import com.quabevel.pro.platform.commonapi.command.handler.CommandHandler;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;
import com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.schema.OracleSchemaReader;

import java.util.LinkedHashMap;
import java.util.stream.Collectors;

public class OracleGetSchemasCommandHandler
		implements CommandHandler
{
	@Override
	public Object execute(CommandExecutionContext context)
			throws Exception
	{
		// The schemas are read under a pluggable-database FQN built from the fixed name DUMMY.
		return OracleSchemaReader.readSchemas(
						new DbObjectFqn(new FqnComponent(new DbObjectName("DUMMY"), OracleEntityCategories.PLUGGABLE_DATABASES)),
						context.getProvider(),
						null
				).stream()
				.sorted(SchemaOnDropdownComparator.SCHEMA_DROPDOWN_COMPARATOR)
				.collect(Collectors.toMap(
						DbObject::getName,
						OracleGetSchemasCommandHandler::toUi,
						(name1, name2) -> name1,
						LinkedHashMap::new
				));
	}

	/**
	 * Only the SCHEMAS category keeps the bare name; a schema named AUDIT in any other category
	 * becomes "AUDIT ( system )".
	 */
	private static String toUi(OracleSchema schema)
	{
		return (schema.getCategory() == EntityCategory.SCHEMAS) ? schema.getName() : schema.getName() + " ( system )";
	}
}
