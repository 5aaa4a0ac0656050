/*
 * Gives Redshift objects a default getOverrides that ignores the metadata reader and computes
 * overrides only from the object's own fqn, through the Redshift SQL path and overrides generator.
 */
package com.quabevel.pro.platform.redshift.core.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;

import java.util.Map;

public interface HasRedshiftOverrides extends DbObject, HasOverrides {
    @Override
    default Map<String, Object> getOverrides(MetadataReader metadataReader) {
        return RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectOverrides(this.getFqn());
    }
}
