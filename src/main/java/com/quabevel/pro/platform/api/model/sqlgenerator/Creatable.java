/*
 * Lets an object produce its CREATE script from metadata. canCreate returns true unless an
 * implementation overrides it.
 */
package com.quabevel.pro.platform.api.model.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;

public interface Creatable extends HasOverrides {
    
    String generateCreate(MetadataReader reader);
    
    default boolean canCreate(MetadataReader reader) {
        return true;
    }
    
}
