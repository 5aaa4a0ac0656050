/*
 * Common contract for the Teradata constraint models, adding typed properties to the generic Key
 * contract.
 */
package com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.Key;
import com.quabevel.pro.platform.teradata.core.model.objectwithcolumns.constraint.property.TeradataConstraintProperties;

public interface TeradataConstraint extends Key {

    TeradataConstraintProperties getProperties();

    @Override
    default Boolean getIsNameGenerated() {
        return false;
    }
}
