package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source;

import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexedConstraintProperties;

/**
 * A constraint whose Postgres properties are those of an index-backed constraint.
 */
public interface HasPostgresPlatformIndexedConstraintProperties extends HasPostgresPlatformConstraintProperties {
    @Override
    PostgresPlatformIndexedConstraintProperties getProperties();
}
