/*
 * Gives every Oracle object that sits inside a schema default overrides, a SQL path and a public
 * check. All three are derived only from the object's fully qualified name. Overrides and SQL path
 * are delegated to OracleSqlPathAndOverridesGenerator.
 */
package com.quabevel.pro.platform.oracle.core.model.schema;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.api.model.sqlgenerator.HasSqlPath;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.HasApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.property.OracleObject;
import com.quabevel.pro.platform.oracle.core.sql.OracleSqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.create.OracleCreatableWithDdlByServer;

import java.util.Map;

/**
 * For Oracle: classes implementing this interface belong to the particular schema.
 */
public interface OracleDbObjectInSchema extends DbObject, OracleObject, OracleCreatableWithDdlByServer, HasOverrides,
        HasSqlPath, HasApplicationProperties {


    /**
     * The reader argument is not consulted, so two objects with equal fqns get the same overrides.
     */
    @Override
    default Map<String, Object> getOverrides(MetadataReader reader) {
        return OracleSqlPathAndOverridesGenerator.getOracleObjectInSchemaOverrides(getFqn());
    }

    /**
     * As with the overrides, the path depends only on getFqn and ignores the reader.
     */
    @Override
    default String getSqlPath(MetadataReader metadataReader) {
        return OracleSqlPathAndOverridesGenerator.getOracleObjectInSchemaSqlPath(getFqn());
    }

    /**
     * True when the fqn contains the PUBLIC category.
     */
    default boolean isPublic() {
        return this.getFqn().containsCategory(OracleEntityCategories.PUBLIC);
    }

}
