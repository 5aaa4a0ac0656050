/*
 * Produces an INSERT statement for the given column names using metadata. canInsert reports the
 * capability and returns true unless overridden.
 */
package com.quabevel.pro.platform.api.model.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

public interface Insertable extends HasOverrides {
    
    String generateInsert(List<DbObjectName> columnNames, MetadataReader reader);
    
    default boolean canInsert(MetadataReader reader) {
        return true;
    }
    
}
