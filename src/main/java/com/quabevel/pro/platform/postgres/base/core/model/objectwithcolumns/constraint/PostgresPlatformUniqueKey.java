/*
 * Pairs the platform UniqueKey contract with the Postgres indexed-constraint property source,
 * shared with PostgresPlatformPrimaryKey, adding no members.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.UniqueKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformIndexedConstraintProperties;

public interface PostgresPlatformUniqueKey
    extends HasPostgresPlatformIndexedConstraintProperties, UniqueKey {
}
