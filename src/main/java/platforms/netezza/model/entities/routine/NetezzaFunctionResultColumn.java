/*
 * Models a column in the result of a table function; the constructor accepts only a
 * NetezzaTableFunction as parent and fixes two base parameters to true and null.
 */
package platforms.netezza.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.base.column.BaseFunctionResultColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class NetezzaFunctionResultColumn extends BaseFunctionResultColumn {
    public NetezzaFunctionResultColumn(final EntityHeader header, final int position, final BaseDataType dataType, final NetezzaTableFunction parent) {
        super(header, position, dataType, true, null, parent);
    }
}
