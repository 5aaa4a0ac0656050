/*
 * Joins the Postgres exclude-constraint property source with the platform ExcludeConstraint
 * contract into one type, declaring no members of its own.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.ExcludeConstraint;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformExcludeConstraintProperties;

public interface PostgresPlatformExcludeConstraint
    extends HasPostgresPlatformExcludeConstraintProperties, ExcludeConstraint {
}
