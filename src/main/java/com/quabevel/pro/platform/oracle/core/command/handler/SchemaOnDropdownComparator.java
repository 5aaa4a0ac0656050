/*
 * Orders Oracle schemas for a dropdown, putting regular schemas before system schemas and
 * otherwise using the shared DB object comparator.
 */
package com.quabevel.pro.platform.oracle.core.command.handler;

import com.quabevel.pro.platform.api.model.DbObjectComparator;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleSchema;

import java.util.Comparator;

public final class SchemaOnDropdownComparator
		implements Comparator<OracleSchema>
{
	public static final SchemaOnDropdownComparator SCHEMA_DROPDOWN_COMPARATOR = new SchemaOnDropdownComparator();

	@Override
	public int compare(OracleSchema s1, OracleSchema s2)
	{
		// Only a SCHEMAS versus SYSTEM_SCHEMAS pair gets a fixed order; two schemas of the same
		// category, or of any other category, fall through to DB_OBJECT_COMPARATOR.
		if (s1.getCategory() == EntityCategory.SCHEMAS && s2.getCategory() == EntityCategory.SYSTEM_SCHEMAS)
		{
			return -1;
		}
		else if (s1.getCategory() == EntityCategory.SYSTEM_SCHEMAS && s2.getCategory() == EntityCategory.SCHEMAS)
		{
			return 1;
		}

		return DbObjectComparator.DB_OBJECT_COMPARATOR.compare(s1, s2);
	}
}
