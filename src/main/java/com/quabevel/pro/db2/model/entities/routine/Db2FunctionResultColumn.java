/*
 * Represents one result column of a Db2 table function; the table function reads these columns to
 * build its TABLE(...) return type.
 */
package com.quabevel.pro.db2.model.entities.routine;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.column.BaseFunctionResultColumn;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.datatype.Db2DataType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class Db2FunctionResultColumn extends BaseFunctionResultColumn {

    public Db2FunctionResultColumn(EntityHeader header,
                                   int position,
                                   BaseDataType dataType,
                                   String defaultValue,
                                   ModelEntity parent) {
        super(header, position, dataType, true, defaultValue, parent);
    }

    /**
     * The constructor accepts any BaseDataType, but this cast requires a Db2DataType. A column
     * built with another type throws ClassCastException here.
     */
    @Override
    public Db2DataType getDataType() {
        return (Db2DataType) super.getDataType();
    }
}
