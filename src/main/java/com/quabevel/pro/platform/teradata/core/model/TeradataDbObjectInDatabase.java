/*
 * Supplies the SQL path and override map for objects inside a Teradata database. Both are computed
 * only from getFqn() through TeradataSqlPathAndOverridesGenerator, and the MetadataReader
 * arguments are not used.
 */
package com.quabevel.pro.platform.teradata.core.model;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.api.model.sqlgenerator.HasSqlPath;
import com.quabevel.pro.platform.teradata.core.sql.TeradataSqlPathAndOverridesGenerator;

import java.util.Map;

/**
 * An implementor needs only a correct getFqn for these two members to work.
 */
public interface TeradataDbObjectInDatabase extends DbObject, HasOverrides, HasSqlPath, HasDescription {
    @Override
    default Map<String, Object> getOverrides(final MetadataReader reader) {
        return TeradataSqlPathAndOverridesGenerator.getTeradataDbObjectInDatabaseOverrides(getFqn());
    }

    @Override
    default String getSqlPath(final MetadataReader metadataReader) {
        return TeradataSqlPathAndOverridesGenerator.getTeradataDbObjectInDatabaseSqlPath(getFqn());
    }
}
