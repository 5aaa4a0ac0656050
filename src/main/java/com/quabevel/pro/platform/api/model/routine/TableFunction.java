/*
 * Routine with arguments whose result is described as a list of named, typed columns.
 */
package com.quabevel.pro.platform.api.model.routine;

import com.quabevel.pro.platform.api.model.DbObject;

import java.util.List;

public interface TableFunction extends DbObject, HasArguments {
    
    List<ReturnColumn> getReturnColumns();
    
}
