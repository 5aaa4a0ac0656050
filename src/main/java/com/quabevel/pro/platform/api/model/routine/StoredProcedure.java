/*
 * Routine with arguments and signature support that declares no return type of its own.
 */
package com.quabevel.pro.platform.api.model.routine;

import com.quabevel.pro.platform.api.model.DbObject;

public interface StoredProcedure extends DbObject, HasArguments {
}
