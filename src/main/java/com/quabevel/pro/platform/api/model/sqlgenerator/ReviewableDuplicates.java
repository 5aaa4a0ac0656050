/*
 * Produces an executable script that reviews duplicated rows over the given columns, using
 * metadata. canReviewDuplicates returns true unless an implementation overrides it.
 */
package com.quabevel.pro.platform.api.model.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.ExecutableSqlScript;

import java.util.List;

public interface ReviewableDuplicates extends HasOverrides {
    
    ExecutableSqlScript generateSelectDuplicatedNRows(List<DbObjectName> columnNames, MetadataReader reader);
    
    default boolean canReviewDuplicates(MetadataReader reader) {
        return true;
    }
    
}
