/*
 * Gives each Redshift object inside a schema default overrides and a default SQL path, both worked
 * out from its FQN alone by RedshiftSqlPathAndOverridesGenerator. Neither default reads the
 * metadata reader, so an implementer only has to supply getFqn.
 */
package com.quabevel.pro.platform.redshift.core.model.schema;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.api.model.sqlgenerator.HasSqlPath;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;

import java.util.Map;

public interface RedshiftDbObjectInSchema extends DbObject, HasOverrides, HasSqlPath {
  default Map<String, Object> getOverrides(MetadataReader metadataReader) {
    return RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectOverrides(this.getFqn());
  }

  default String getSqlPath(MetadataReader metadataReader) {
    return RedshiftSqlPathAndOverridesGenerator.getRedshiftObjectInSchemaSqlPath(this.getFqn());
  }
}
