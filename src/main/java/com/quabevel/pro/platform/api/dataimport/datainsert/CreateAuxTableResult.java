/*
 * Pairs a staging table's name with the metadata reader used to create it.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public record CreateAuxTableResult(DbObjectFqn tableFqn, MetadataReader tableMetadataReader) {

}
