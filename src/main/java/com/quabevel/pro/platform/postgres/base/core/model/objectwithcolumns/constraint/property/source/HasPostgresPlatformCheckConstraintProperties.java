/*
 * Narrows the properties of an index-backed constraint to check constraint properties, so a caller
 * holding this type gets them without a cast.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source;

import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformCheckConstraintProperties;

/**
 * A constraint whose Postgres properties are check constraint properties.
 */
public interface HasPostgresPlatformCheckConstraintProperties extends HasPostgresPlatformIndexedConstraintProperties {
    @Override
    PostgresPlatformCheckConstraintProperties getProperties();
}
