/*
 * Produces an UPDATE statement for the given column names using metadata. canUpdate reports the
 * capability and returns true unless overridden.
 */
package com.quabevel.pro.platform.api.model.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

public interface Updatable extends HasOverrides {
    
    String generateUpdate(List<DbObjectName> columnNames, MetadataReader reader);
    
    default boolean canUpdate(MetadataReader reader) {
        return true;
    }
    
}
