/*
 * Pairs the platform ForeignKey contract with the Postgres foreign-key property source;
 * PostgresPlatformReferencedBy uses the same property source.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.foreignkey.ForeignKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformForeignKeyProperties;

public interface PostgresPlatformForeignKey extends HasPostgresPlatformForeignKeyProperties,
    ForeignKey {
}
