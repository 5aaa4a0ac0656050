/*
 * Primary key model for a Greenplum entity with columns. The base primary-key class keeps the
 * header and the key's column set, and this class adds the Postgres indexed-constraint properties,
 * which getConstraintProperties() returns unchanged.
 */
package com.quabevel.pro.greenplum.model.entities.builders.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.BasePrimaryKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumnSet;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformPrimaryKey;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformIndexedConstraintProperties;

public class GreenplumPrimaryKey extends BasePrimaryKey<GreenplumEntityWithColumns, GreenplumColumn>
        implements GreenplumTableConstraint, PostgresPlatformPrimaryKey<GreenplumEntityWithColumns, GreenplumColumn> {

    /**
     * Uses the same indexed properties type as unique constraints; GreenplumConstraintBuilder
     * casts to it before construction.
     */
    private final PostgresPlatformIndexedConstraintProperties constraintProperties;

    public GreenplumPrimaryKey(EntityHeader header,
                               GreenplumColumnSet columns,
                               PostgresPlatformIndexedConstraintProperties constraintProperties) {
        super(header, columns);
        this.constraintProperties = constraintProperties;
    }

    @Override
    public PostgresPlatformIndexedConstraintProperties getConstraintProperties() {
        return constraintProperties;
    }
}
