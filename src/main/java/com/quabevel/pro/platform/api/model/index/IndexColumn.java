/*
 * Describes one index key through a column name or an expression, a flag marking expression keys,
 * and the key's sort order.
 */
package com.quabevel.pro.platform.api.model.index;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.OrderType;

public interface IndexColumn {
    
    boolean isExpression();
    
    DbObjectName getColumnName();
    
    String getExpression();
    
    OrderType getOrderType();
    
}
