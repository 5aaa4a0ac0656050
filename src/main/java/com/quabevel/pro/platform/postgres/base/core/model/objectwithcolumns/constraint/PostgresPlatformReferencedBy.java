/*
 * Pairs the platform ReferencedBy contract with the same Postgres foreign-key property source that
 * PostgresPlatformForeignKey uses.
 */
package com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.model.constraint.foreignkey.ReferencedBy;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.source.HasPostgresPlatformForeignKeyProperties;

public interface PostgresPlatformReferencedBy
    extends HasPostgresPlatformForeignKeyProperties, ReferencedBy {
}
