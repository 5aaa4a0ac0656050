/*
 * Pairs a foreign key column name with the name of the column it references.
 */
package com.quabevel.pro.platform.api.model.constraint.foreignkey;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record ForeignKeyColumn(DbObjectName columnObjectName, DbObjectName referencedColumnObjectName) {
}
