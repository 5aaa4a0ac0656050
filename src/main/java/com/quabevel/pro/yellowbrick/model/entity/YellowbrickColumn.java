/*
 * Models a column of a table or view that can build rename and drop SQL and can report whether
 * insert and update SQL may be generated. Every capability check goes through isModifiable, which
 * tests the runtime type of the parent entity. A column is editable only when its parent
 * implements the update, insert and rename generator interfaces. Rename and drop SQL are built
 * from the parent's SQL path plus this column's name.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.InsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.UpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnInsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnUpdateSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.drop.DropSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.drop.DefaultDropSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

public class YellowbrickColumn extends AbstractColumn<YellowbrickEntityWithColumns>
    implements RenameSqlGenerator, DropSqlGenerator, ColumnInsertSqlGenerator, ColumnUpdateSqlGenerator {

  public YellowbrickColumn(EntityHeader header, int position, BaseDataType dataType, boolean isNullable,
                           String defaultValue, YellowbrickEntityWithColumns parent) {
    super(header, position, dataType, isNullable, defaultValue, parent);
  }

  @Override
  public boolean canGenerateRename() {
    return isModifiable();
  }

  @Override
  public String generateRename() {
    // The parent is cast to SqlPathSource without a check, so a parent that does not implement it
    // makes this throw ClassCastException.
    return DefaultRenameSqlGenerator.generateRenameTableColumnSql(((SqlPathSource) getParent()).getSqlPath(), getName());
  }

  @Override
  public boolean canGenerateDrop() {
    return isModifiable();
  }

  @Override
  public String generateDrop() {
    return DefaultDropSqlGenerator.generateDropTableColumnSql(((SqlPathSource) getParent()).getSqlPath(), getName());
  }

  @Override
  public boolean isPartitionColumn() {
    // Returns false in every case, so columns of this type never report themselves as partition
    // columns.
    return false;
  }

  @Override
  public boolean canGenerateInsert() {
    return isModifiable();
  }

  @Override
  public boolean canGenerateUpdate() {
    return isModifiable();
  }

  private boolean isModifiable() {
    // All three checks must hold. For example, a parent that implements InsertSqlGenerator and
    // RenameSqlGenerator but not UpdateSqlGenerator yields false, which turns off rename, drop,
    // insert and update for every column under it.
    return getParent() instanceof UpdateSqlGenerator &&
        getParent() instanceof InsertSqlGenerator &&
        getParent() instanceof RenameSqlGenerator;
  }


}
