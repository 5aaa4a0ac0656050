/*
 * Lets foreign-key style constraints satisfy the generic property lookup: getConstraintProperties
 * returns the foreign-key properties, so callers needing only common constraint properties get
 * that same object.
 */
package com.quabevel.pro.postgres.base.old.model.entity.constraint;

import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintProperties;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformForeignKeyProperties;

public interface PostgresPlatformForeignKeyPropertySource extends PostgresPlatformConstraintPropertySource {
    @Override
    default PostgresPlatformConstraintProperties getConstraintProperties() {
        return getForeignKeyProperties();
    }

    PostgresPlatformForeignKeyProperties getForeignKeyProperties();

}
