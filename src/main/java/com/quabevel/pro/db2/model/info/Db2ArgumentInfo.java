/*
 * Holds the metadata of one Db2 routine argument: position, Db2 data type, nullability, default
 * value and argument mode, on top of the base argument info.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.argument.BaseArgumentInfo;
import com.quabevel.pro.db2.model.datatype.Db2DataType;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

public class Db2ArgumentInfo extends BaseArgumentInfo {
    private final String defaultValue;
    private final ArgumentMode mode;

    public Db2ArgumentInfo(EntityHeader header, int position,
                           Db2DataType dataType, boolean nullable,
                           String defaultValue,
                           ArgumentMode mode) {
        super(header, position, 0, dataType, nullable);
        this.defaultValue = defaultValue;
        this.mode = mode;
    }

    @Override
    public Db2DataType getDataType() {
        // Narrows the base type to Db2DataType. The constructor only ever hands a Db2DataType to
        // the base class.
        return (Db2DataType) super.getDataType();
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public ArgumentMode getMode() {
        return mode;
    }
}
