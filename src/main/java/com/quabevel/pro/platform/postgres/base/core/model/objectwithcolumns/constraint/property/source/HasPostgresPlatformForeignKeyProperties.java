package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source;

import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformForeignKeyProperties;

/**
 * A constraint whose Postgres properties are foreign key properties.
 */
public interface HasPostgresPlatformForeignKeyProperties extends HasPostgresPlatformConstraintProperties {
    @Override
    PostgresPlatformForeignKeyProperties getProperties();
}
