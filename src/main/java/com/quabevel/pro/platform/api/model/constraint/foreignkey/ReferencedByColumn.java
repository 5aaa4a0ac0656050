/*
 * Pairs a key column name with the name of the column that refers to it.
 */
package com.quabevel.pro.platform.api.model.constraint.foreignkey;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record ReferencedByColumn(DbObjectName columnObjectName, DbObjectName referencedByColumnObjectName) {
}
