/*
 * Column description built on BaseEntityInfo, where the header supplies the name. It adds a
 * position, a data type and a nullability flag. Only the position can change after construction,
 * through setPosition.
 */
package com.quabevel.amp.platformplugin.model.info.base;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class BaseColumnInfo extends BaseEntityInfo {
    /**
     * Non-final so the column can be renumbered through setPosition.
     */
    private int position;
    private final BaseDataType dataType;
    private final boolean nullable;

    public BaseColumnInfo(final EntityHeader header, final int position, final BaseDataType dataType, final boolean nullable) {
        super(header);

        this.position = position;
        this.dataType = dataType;
        this.nullable = nullable;
    }

    public int getPosition() {
        return position;
    }

    public BaseDataType getDataType() {
        return dataType;
    }

    public boolean isNullable() {
        return nullable;
    }

    public void setPosition(final int position) {
        this.position = position;
    }
}
