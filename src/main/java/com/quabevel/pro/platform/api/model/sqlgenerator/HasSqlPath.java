/*
 * Produces an object's SQL path text with the help of a metadata reader.
 */
package com.quabevel.pro.platform.api.model.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;

public interface HasSqlPath {
    
    String getSqlPath(MetadataReader reader);
}
