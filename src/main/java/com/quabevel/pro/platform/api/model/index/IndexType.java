/*
 * Gives an index type a name and a flag for whether it counts as regular.
 */
package com.quabevel.pro.platform.api.model.index;

public interface IndexType {
    
    String getName();
    
    boolean isRegular();
    
}
