/*
 * Models an index entry that is an expression rather than a plain column, tied to Greenplum
 * column-bearing entities. The expression text, position and entity go straight to the base class.
 */
package com.quabevel.pro.greenplum.model.entities.index;

import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresPlatformColumnExpression;

public class GreenplumColumnExpression extends PostgresPlatformColumnExpression<GreenplumEntityWithColumns> {
	public GreenplumColumnExpression(final String expression, final int position,
		final GreenplumEntityWithColumns entity) {
		super(expression, position, entity);
	}
}
