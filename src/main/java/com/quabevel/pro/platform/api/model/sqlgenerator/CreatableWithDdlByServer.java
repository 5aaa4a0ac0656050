/*
 * Variant of Creatable whose generateCreate throws UnsupportedOperationException unless an
 * implementation overrides it again.
 */
package com.quabevel.pro.platform.api.model.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;

public interface CreatableWithDdlByServer extends Creatable {
    
    @Override
    default String generateCreate(MetadataReader reader) {
        throw new UnsupportedOperationException();
    }
    
}
