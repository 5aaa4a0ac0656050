/*
 * Represents a unique constraint of a Yellowbrick entity, built the same way as a primary key. The
 * base unique key holds the header and column set, and the indexed-constraint properties from the
 * loaded record are kept and returned unchanged.
 */
package com.quabevel.pro.yellowbrick.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.base.constraint.BaseUniqueKey;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.postgres.base.old.model.entity.constraint.PostgresPlatformUniqueConstraint;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformIndexedConstraintProperties;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumn;
import com.quabevel.pro.yellowbrick.model.entity.YellowbrickColumnSet;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

public class YellowbrickUniqueConstraint
    extends BaseUniqueKey<YellowbrickEntityWithColumns, YellowbrickColumn>
    implements YellowbrickTableConstraint,
    PostgresPlatformUniqueConstraint<YellowbrickEntityWithColumns, YellowbrickColumn> {
    /**
     * Assigned once in the constructor; getConstraintProperties hands back this same reference.
     */
    private final PostgresPlatformIndexedConstraintProperties constraintProperties;

    public YellowbrickUniqueConstraint(EntityHeader header,
                                       YellowbrickColumnSet columns,
                                       PostgresPlatformIndexedConstraintProperties constraintProperties) {
        // The builder passes a column set whose positions were resolved against the entity and
        // which carries that entity as its parent.
        super(header, columns);
        this.constraintProperties = constraintProperties;
    }

    @Override
    public PostgresPlatformIndexedConstraintProperties getConstraintProperties() {
        return constraintProperties;
    }
}
