/*
 * Describes a database index as a component object that exposes its key columns and its index
 * type.
 */
package com.quabevel.pro.platform.api.model.index;

import com.quabevel.pro.platform.api.model.ComponentDbObject;

import java.util.List;

public interface Index extends ComponentDbObject {
    
    List<? extends IndexColumn> getIndexColumns();
    
    IndexType getType();
    
}
