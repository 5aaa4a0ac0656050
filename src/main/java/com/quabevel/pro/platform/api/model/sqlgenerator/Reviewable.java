/*
 * Produces an executable script that reviews rows over the given columns, unlike the generators
 * above that return plain strings. canReview returns true unless overridden.
 */
package com.quabevel.pro.platform.api.model.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;

import java.util.List;

public interface Reviewable extends HasOverrides {
    
    ExecutableSqlScript generateSelectNRows(List<DbObjectName> columnNames, MetadataReader reader);
    
    default boolean canReview(MetadataReader reader) {
        return true;
    }
    
}
