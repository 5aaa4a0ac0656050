/*
 * Joins the Postgres check-constraint property source with the platform CheckConstraint contract
 * into one type, declaring no members of its own.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.CheckConstraint;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformCheckConstraintProperties;

public interface PostgresPlatformCheckConstraint
    extends HasPostgresPlatformCheckConstraintProperties, CheckConstraint {
}
