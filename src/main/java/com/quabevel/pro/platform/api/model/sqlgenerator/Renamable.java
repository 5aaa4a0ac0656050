/*
 * Produces a rename statement from metadata. canRename returns true unless an implementation
 * overrides it.
 */
package com.quabevel.pro.platform.api.model.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;

public interface Renamable extends HasOverrides {
    
    String generateRename(MetadataReader reader);
    
    default boolean canRename(MetadataReader reader) {
        return true;
    }
    
}
