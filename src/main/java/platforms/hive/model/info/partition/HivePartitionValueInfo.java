/*
 * Represents one set of partition values as an entity whose name the caller chooses, carrying the
 * column name and value pairs that identify the partition.
 */
package platforms.hive.model.info.partition;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import java.util.List;

public class HivePartitionValueInfo extends BaseEntityInfo {
    private final List<ColumnNameValue> columns;

    public HivePartitionValueInfo(String name, List<ColumnNameValue> columns) {
        super(new EntityHeader(name));
        // Takes an immutable copy, so later edits to the caller's list cannot change this
        // partition's values.
        this.columns = List.copyOf(columns);
    }

    public List<ColumnNameValue> getColumns() {
        return columns;
    }
}
