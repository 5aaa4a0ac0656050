/*
 * Models one column of the result set a Snowflake table function returns; the parent must be a
 * SnowflakeTableFunction, and the position and data type go straight to the base column.
 */
package platforms.snowflake.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.base.column.BaseFunctionResultColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class SnowflakeFunctionResultColumn extends BaseFunctionResultColumn {
    public SnowflakeFunctionResultColumn(EntityHeader header, int position, BaseDataType dataType, SnowflakeTableFunction parent) {
        super(header, position, dataType, true, null, parent);
    }
}
