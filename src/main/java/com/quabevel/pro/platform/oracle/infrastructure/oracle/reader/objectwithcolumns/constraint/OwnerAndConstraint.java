/*
 * Holds a schema and constraint name pair that is written as one tuple of an IN list.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.objectwithcolumns.constraint;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

record OwnerAndConstraint(DbObjectName schemaName, DbObjectName constraintName) {
}
