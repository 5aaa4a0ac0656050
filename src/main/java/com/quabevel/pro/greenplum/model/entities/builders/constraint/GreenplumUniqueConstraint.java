/*
 * Models a unique key on a Greenplum column-bearing entity. The header and column set go to the
 * base unique-key class. The indexed-constraint properties are kept beside them and are read
 * through the Postgres-platform unique-constraint interface. Schema lookup and rename support come
 * from the defaults in GreenplumTableConstraint.
 */
package com.quabevel.pro.greenplum.model.entities.builders.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseUniqueKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumnSet;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformUniqueConstraint;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformIndexedConstraintProperties;

public class GreenplumUniqueConstraint
	extends BaseUniqueKey<GreenplumEntityWithColumns, GreenplumColumn>
	implements GreenplumTableConstraint, PostgresPlatformUniqueConstraint<GreenplumEntityWithColumns, GreenplumColumn> {

	/**
	 * Stored as passed, with no null check; getConstraintProperties hands back this same
	 * reference.
	 */
	private final PostgresPlatformIndexedConstraintProperties constraintProperties;

	public GreenplumUniqueConstraint(
		final EntityHeader header,
		final GreenplumColumnSet columns,
		final PostgresPlatformIndexedConstraintProperties constraintProperties) {
		// The base class gets only the header and columns; the properties stay in this class.
		super(header, columns);
		this.constraintProperties = constraintProperties;
	}

	@Override
	public PostgresPlatformIndexedConstraintProperties getConstraintProperties() {
		return constraintProperties;
	}
}
