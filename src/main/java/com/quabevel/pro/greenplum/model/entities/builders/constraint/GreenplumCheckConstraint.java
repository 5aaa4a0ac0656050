/*
 * Check constraint model for a Greenplum entity with columns. The base check-key class keeps the
 * header and the column set, and this class adds the Postgres check properties, from which the
 * definition text is read.
 */
package com.quabevel.pro.greenplum.model.entities.builders.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.AbstractCheckKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumn;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumColumnSet;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformCheckConstraint;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformCheckConstraintProperties;

public class GreenplumCheckConstraint extends AbstractCheckKey<GreenplumEntityWithColumns, GreenplumColumn>
      implements GreenplumTableConstraint, PostgresPlatformCheckConstraint<GreenplumEntityWithColumns, GreenplumColumn> {

    /**
     * Kept whole so that getConstraintProperties() returns the same object the builder cast and
     * passed in.
     */
    private final PostgresPlatformCheckConstraintProperties constraintProperties;

    public GreenplumCheckConstraint(EntityHeader header,
                                    GreenplumColumnSet columns,
                                    PostgresPlatformCheckConstraintProperties constraintProperties) {
        super(header, columns);
        this.constraintProperties = constraintProperties;
    }

    @Override
    public String getDefinition() {
        // The definition is not stored separately; each call reads it from the properties.
        return constraintProperties.getDefinition();
    }

    @Override
    public PostgresPlatformCheckConstraintProperties getConstraintProperties() {
        return constraintProperties;
    }
}
