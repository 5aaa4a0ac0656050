/*
 * Column of an external table that can produce rename SQL built from the owning table's SQL path
 * and the column name. Unlike the modifiable column, it does not implement the update generator.
 */
package platforms.netezza.model.entities.columns;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.columns.ColumnInsertSqlGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.rename.RenameSqlGenerator;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.rename.DefaultRenameSqlGenerator;

import platforms.netezza.model.entities.NetezzaExternalTable;

public class NetezzaExternalTableColumn extends NetezzaColumn implements ColumnInsertSqlGenerator, RenameSqlGenerator {

  public NetezzaExternalTableColumn(EntityHeader header, int position, BaseDataType dataType, boolean isNullable,
                                    String defaultValue, NetezzaExternalTable parent) {
    super(header, position, dataType, isNullable, defaultValue, parent);
  }

  /**
   * The cast relies on the constructor accepting only a NetezzaExternalTable as parent.
   */
  public NetezzaExternalTable getTable() {
    return (NetezzaExternalTable) getParent();
  }

  @Override
  public String generateRename() {
    // The rename SQL depends on both the table path and the column's current name.
    return DefaultRenameSqlGenerator.generateRenameTableColumnSql(getTable().getSqlPath(), getName());
  }
}
