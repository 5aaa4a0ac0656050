/*
 * Starts the getProperties chain for Postgres constraints; the subinterfaces override it with
 * narrower return types for indexed, check, exclude and foreign key properties.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source;

import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintProperties;

/**
 * A constraint whose Postgres properties are the common constraint properties.
 */
public interface HasPostgresPlatformConstraintProperties extends PostgresPlatformKey {
    PostgresPlatformConstraintProperties getProperties();
}
