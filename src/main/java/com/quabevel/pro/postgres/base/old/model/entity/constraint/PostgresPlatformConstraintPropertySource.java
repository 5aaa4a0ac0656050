/*
 * Marks a model entity that exposes Postgres constraint properties; foreign-key sources fill this
 * in with their foreign-key properties.
 */
package com.quabevel.pro.postgres.base.old.model.entity.constraint;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintProperties;

public interface PostgresPlatformConstraintPropertySource extends ModelEntity {
    PostgresPlatformConstraintProperties getConstraintProperties();
}
