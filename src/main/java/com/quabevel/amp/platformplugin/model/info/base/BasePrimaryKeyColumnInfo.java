/*
 * Primary-key column that offers only the header-based constructor and adds no state of its own.
 */
package com.quabevel.amp.platformplugin.model.info.base;

public class BasePrimaryKeyColumnInfo extends BaseKeyColumnInfo {

    public BasePrimaryKeyColumnInfo(final String tableName, final EntityHeader keyHeader, final String name, final int position) {
        super(tableName, keyHeader, name, position);
    }

}
