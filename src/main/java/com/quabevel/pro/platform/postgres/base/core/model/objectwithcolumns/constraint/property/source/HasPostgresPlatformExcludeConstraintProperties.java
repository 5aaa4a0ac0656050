/*
 * Narrows the properties of an index-backed constraint to exclude constraint properties, so a
 * caller holding this type gets them without a cast.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source;

import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformExcludeConstraintProperties;

/**
 * A constraint whose Postgres properties are exclude constraint properties.
 */
public interface HasPostgresPlatformExcludeConstraintProperties extends HasPostgresPlatformIndexedConstraintProperties {
    @Override
    PostgresPlatformExcludeConstraintProperties getProperties();
}
