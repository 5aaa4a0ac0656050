/*
 * Represents a primary key of a Yellowbrick entity. The base primary key holds the header and
 * column set, and the indexed-constraint properties from the loaded record are kept alongside and
 * returned unchanged to Postgres-platform callers.
 */
package com.quabevel.pro.yellowbrick.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.BasePrimaryKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformPrimaryKey;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformIndexedConstraintProperties;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumn;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumnSet;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

public class YellowbrickPrimaryKey
    extends BasePrimaryKey<YellowbrickEntityWithColumns, YellowbrickColumn>
    implements YellowbrickTableConstraint,
    PostgresPlatformPrimaryKey<YellowbrickEntityWithColumns, YellowbrickColumn> {
    /**
     * Set once in the constructor and never replaced; getConstraintProperties returns this same
     * reference.
     */
    private final PostgresPlatformIndexedConstraintProperties constraintProperties;

    public YellowbrickPrimaryKey(EntityHeader header,
                                 YellowbrickColumnSet columns,
                                 PostgresPlatformIndexedConstraintProperties constraintProperties) {
        // The column set goes to the base primary key unchanged; the builder creates it with the
        // owning entity as its parent.
        super(header, columns);
        this.constraintProperties = constraintProperties;
    }

    @Override
    public PostgresPlatformIndexedConstraintProperties getConstraintProperties() {
        return constraintProperties;
    }
}
