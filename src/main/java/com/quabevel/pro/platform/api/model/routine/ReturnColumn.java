/*
 * Immutable pair of a result column's name and data type, as listed by TableFunction.
 */
package com.quabevel.pro.platform.api.model.routine;

import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record ReturnColumn(DbObjectName objectName, DataType type) {
}
