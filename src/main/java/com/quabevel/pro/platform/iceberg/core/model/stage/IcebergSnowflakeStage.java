/*
 * Supplies the rename and drop SQL for both the internal and external stage types. Both are built
 * with the STAGE keyword from the path that getSqlPath returns. So neither class implements them
 * itself.
 */
package com.quabevel.pro.platform.iceberg.core.model.stage;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Renamable;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.AppendSemicolon;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.platform.iceberg.core.model.IcebergDbObjectInSchema;

public interface IcebergSnowflakeStage
    extends IcebergDbObjectInSchema, Creatable, Renamable, Droppable {

  @Override
  default String generateRename(MetadataReader metadataReader) {
    return DefaultRenameSqlGenerator.generateRename(
        "STAGE",
        getSqlPath(metadataReader),
        e -> getFqn().getParentObjectNameOrThrow().getName() + ". ",
        AppendSemicolon.APPEND_SEMICOLON);
  }

  @Override
  default String generateDrop(MetadataReader metadataReader) {
    return DefaultDropSqlGenerator.generateDrop("STAGE", getSqlPath(metadataReader));
  }
}
