/*
 * Group of columns used as the column list of keys, built either from already resolved columns or
 * from names plus a parent.
 */
package platforms.netezza.model.entities.columns;

import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.Collection;
import java.util.List;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;

public class NetezzaColumnSet extends BaseColumnSet<NetezzaEntityWithColumns, NetezzaColumn> {

  public NetezzaColumnSet(Collection<DbObjectName> columnNames, NetezzaEntityWithColumns parent) {
    // Only the plain name of each identifier is passed on.
    super(columnNames.stream().map(DbObjectName::getName).toList(), parent);
  }

  public NetezzaColumnSet(List<NetezzaColumn> columns) {
    super(columns);
  }
}
