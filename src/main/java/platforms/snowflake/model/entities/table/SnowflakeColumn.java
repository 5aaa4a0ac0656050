/*
 * Column of a Snowflake table or view. It passes its header, position, data type, nullability and
 * default value straight to the shared column base.
 */
package platforms.snowflake.model.entities.table;

import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import platforms.snowflake.model.entities.api.SnowflakeEntityWithColumns;

public class SnowflakeColumn extends AbstractColumn<SnowflakeEntityWithColumns> {

    public SnowflakeColumn(final EntityHeader header, final int position, final BaseDataType dataType, final boolean isNullable,
                           final String defaultValue, final SnowflakeEntityWithColumns parent) {
        super(header, position, dataType, isNullable, defaultValue, parent);
    }


    /**
     * This class always answers false, so code that checks isPartitionColumn treats Snowflake
     * columns as ordinary columns.
     */
    @Override
    public boolean isPartitionColumn() {
        return false;
    }
}
