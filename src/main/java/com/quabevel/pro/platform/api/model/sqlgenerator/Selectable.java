/*
 * Produces an executable SELECT script for the given columns. The extra SqlKind argument lets
 * callers pick the kind of statement wanted. canSelect returns true unless an implementation
 * overrides it.
 */
package com.quabevel.pro.platform.api.model.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.SqlKind;

import java.util.List;

public interface Selectable extends HasOverrides {
    
    ExecutableSqlScript generateSelect(List<DbObjectName> columnNames, MetadataReader reader, SqlKind sqlKind);
    
    default boolean canSelect(MetadataReader reader) {
        return true;
    }
    
}
