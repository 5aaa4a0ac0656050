/*
 * Serves as the shared base for primary, unique and foreign keys. Create, drop and rename SQL are
 * all delegated to the constraint SQL generator with the key itself as input. Subclasses mainly
 * supply the FQN and the key data. The SQL path and the overrides are both computed from the key
 * FQN, whose parent is the table-like object that owns the key.
 */
package com.quabevel.pro.platform.iceberg.core.model.constraint;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.constraint.Key;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.HasSqlPath;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;
import com.quabevel.pro.platform.iceberg.core.sql.sqlgenerator.create.IcebergConstraintSqlGenerator;

import java.util.Map;

public abstract class AbstractIcebergKey
    implements Key, Creatable, Droppable, Renamable, HasSqlPath {
  @Override
  public String generateCreate(MetadataReader reader) {
    return IcebergConstraintSqlGenerator.generateCreate(this);
  }

  @Override
  public String generateDrop(MetadataReader reader) {
    return IcebergConstraintSqlGenerator.generateDrop(this);
  }

  @Override
  public String generateRename(MetadataReader reader) {
    return IcebergConstraintSqlGenerator.generateRename(this);
  }

  @Override
  public String getSqlPath(MetadataReader reader) {
    // For db.sch.t.pk this yields t.pk: the owning table's name and the key name, joined by a dot.
    return CommonStringUtils.joinIfNotBlank(
        ".", new String[] {getFqn().getParentObjectNameOrThrow().getName(), getFqn().getNameOrThrow()});
  }

  @Override
  public Map<String, Object> getOverrides(MetadataReader metadataReader) {
    // Overrides are computed from the owning object's FQN rather than from the key's own FQN.
    return IcebergDbObjectInSchema.getOverridesByFqn(this.getFqn().getParentFqnOrThrow());
  }

  /**
   * Expects the FQN of the column-bearing object, not of the key. For example, db.sch.t yields
   * sch.t.
   */
  public String getParentSqlPath(DbObjectFqn objectWithColumnsFqn) {
    return CommonStringUtils.joinIfNotBlank(
        ".",
        new String[] {
          objectWithColumnsFqn.getParentObjectNameOrThrow().getName(), objectWithColumnsFqn.getNameOrThrow()
        });
  }
}
