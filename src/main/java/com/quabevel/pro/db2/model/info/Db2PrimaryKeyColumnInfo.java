package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

/**
 * Information about columns related to Primary Key.
 *
 * @param tableName Name of the table
 * @param keyHeader Entity Header of primary key
 * @param position Position of column in key
 * @param columnName Name of column
 */
public record Db2PrimaryKeyColumnInfo(DbObjectName tableName,
                                      EntityHeader keyHeader,
                                      int position,
                                      DbObjectName columnName) {
}
