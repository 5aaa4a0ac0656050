/*
 * Describes a table's partitioning as an entity: the table, its partition columns and a count.
 */
package platforms.hive.model.info.partition;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

public class HivePartitionInfo extends BaseEntityInfo {
    private final DbObjectName tableName;
    private final List<DbObjectName> columns;
    private final int count;

    public HivePartitionInfo(DbObjectName tableName, List<DbObjectName> columns, int count) {
        // The header name joins the column names with a comma and a space, so columns a and b give
        // "a, b" and an empty list gives an empty name.
        super(new EntityHeader(String.join(", ", columns.stream().map(DbObjectName::getName).toList())));
        this.tableName = tableName;
        // Takes an immutable copy, so later changes to the caller's list do not reach this entity.
        this.columns = List.copyOf(columns);
        this.count = count;
    }

    public DbObjectName getTableName() {
        return tableName;
    }

    public List<DbObjectName> getColumns() {
        return columns;
    }

    public int getCount() {
        return count;
    }
}
