/*
 * Pairs the platform PrimaryKey contract with the Postgres indexed-constraint property source,
 * shared with PostgresPlatformUniqueKey, adding no members.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.PrimaryKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformIndexedConstraintProperties;

public interface PostgresPlatformPrimaryKey
    extends HasPostgresPlatformIndexedConstraintProperties, PrimaryKey {
}
