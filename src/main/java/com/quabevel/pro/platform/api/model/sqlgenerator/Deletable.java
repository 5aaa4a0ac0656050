/*
 * Produces a delete statement from metadata. canDelete returns true unless an implementation
 * overrides it.
 */
package com.quabevel.pro.platform.api.model.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;

public interface Deletable extends HasOverrides {
    
    String generateDelete(MetadataReader reader);
    
    default boolean canDelete(MetadataReader reader) {
        return true;
    }
    
}
