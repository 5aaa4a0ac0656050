/*
 * Produces a DROP statement from metadata. canDrop returns true unless an implementation overrides
 * it.
 */
package com.quabevel.pro.platform.api.model.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;

public interface Droppable extends HasOverrides {
    
    String generateDrop(MetadataReader reader);
    
    default boolean canDrop(MetadataReader reader) {
        return true;
    }
    
}
