/*
 * Shared behaviour for the Oracle constraint kinds. SQL overrides are derived only from the
 * constraint's fqn through the schema-object override generator. Whether the server generated the
 * name is answered from the implementing class's properties, so each implementation only has to
 * supply getProperties.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.api.model.constraint.Key;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.constraint.property.OracleConstraintProperties;
import com.quabevel.pro.platform.oracle.core.sql.OracleSqlPathAndOverridesGenerator;
import com.quabevel.pro.platform.oracle.core.sql.sqlgenerator.create.OracleCreatableWithDdlByServer;

import java.util.Map;

public interface OracleConstraint extends DbObject, HasOverrides, OracleCreatableWithDdlByServer, Key {

    @Override
    default Map<String, Object> getOverrides(MetadataReader reader) {
        return OracleSqlPathAndOverridesGenerator.getOracleObjectInSchemaOverrides(this.getFqn());
    }

    OracleConstraintProperties getProperties();

    @Override
    default Boolean getIsNameGenerated() {
        return getProperties().isNameGenerated();
    }
}
