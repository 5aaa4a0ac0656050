/*
 * A flat row for one foreign key column: the key's header, its position, the local column, and the
 * database, table and column it joins.
 */
package platforms.hive.model.info.table;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record HiveForeignKeyColumnInfo(EntityHeader keyHeader, int position, DbObjectName columnName,
    DbObjectName joinedDatabase, DbObjectName joinedTable, DbObjectName joinedColumn) {}
