/*
 * Table column description that adds the owning table name and a default-value string to
 * BaseColumnInfo.
 */
package com.quabevel.amp.platformplugin.model.info.base;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class BaseTableColumnInfo extends BaseColumnInfo {
    private final String table;
    private final String defaultValue;

    public BaseTableColumnInfo(final String table, final EntityHeader header, final int position, final BaseDataType dataType,
                               final boolean nullable, final String defaultValue) {
        super(header, position, dataType, nullable);
        this.table = table;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        // For example, table "orders", name "id" and a data type whose toString is "INT" give
        // "orders.id(INT)". A null data type throws NullPointerException.
        return String.format("%s.%s(%s)", table, getName(), getDataType().toString());
    }

    public String getTable() {
        return table;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
