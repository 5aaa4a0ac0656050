/*
 * Adds a flag to the framework's base column that tells whether the column is a partition column
 * of its Hive table or view.
 */
package platforms.hive.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import platforms.hive.model.entities.api.HiveEntityWithColumns;

public class HiveColumn extends AbstractColumn<HiveEntityWithColumns> {
    /**
     * False until setPartitionColumn is called, because the constructor does not set it.
     */
    private boolean partitionColumn;

    public HiveColumn(EntityHeader header, int position, BaseDataType dataType, boolean isNullable, String defaultValue,
        final HiveEntityWithColumns parent) {
        super(header, position, dataType, isNullable, defaultValue, parent);
    }

    /**
     * Reports the flag as last set, with no check against the parent entity.
     */
    @Override
    public boolean isPartitionColumn() {
        return partitionColumn;
    }

    public void setPartitionColumn(final boolean partitionColumn) {
        this.partitionColumn = partitionColumn;
    }
}
