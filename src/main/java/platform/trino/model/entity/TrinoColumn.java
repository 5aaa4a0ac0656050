/*
 * Models a column of any Trino entity with columns. It adds a partition flag that
 * isPartitionColumn reports.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import platform.trino.model.entity.api.TrinoEntityWithColumns;

public class TrinoColumn extends AbstractColumn<TrinoEntityWithColumns> {
    /**
     * False unless setPartitionColumn is called after construction, because the constructor never
     * sets it.
     */
    private boolean partitionColumn;

    public TrinoColumn(final EntityHeader header, final int position, final BaseDataType dataType, final boolean isNullable, final String defaultValue, TrinoEntityWithColumns parent) {
        super(header, position, dataType, isNullable, defaultValue, parent);
    }

    @Override
    public boolean isPartitionColumn() {
        return partitionColumn;
    }

    public void setPartitionColumn(final boolean partitionColumn) {
        this.partitionColumn = partitionColumn;
    }
}
