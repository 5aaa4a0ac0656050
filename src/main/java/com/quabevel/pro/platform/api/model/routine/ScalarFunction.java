/*
 * Combines argument handling with one formatted scalar return type; both parents share a single
 * formatDataType.
 */
package com.quabevel.pro.platform.api.model.routine;

import com.quabevel.pro.platform.api.model.DbObject;

public interface ScalarFunction extends DbObject, HasArguments, HasScalarResult {
}
