/*
 * Holds one column of a unique key constraint: the table, the constraint's header, the column name
 * and its position within the key. Each instance holds a single column, so a multi-column key
 * needs one instance per column.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

import java.beans.ConstructorProperties;

/**
 * Information about a Unique key constraint in a table
 */
@Getter
public class Db2UniqueKeyInfo {
    private final DbObjectName tableName;
    private final EntityHeader constraintHeader;
    private final DbObjectName columnName;
    private final int position;

    /**
     * The names must stay in parameter order so that property-based binding maps each value to the
     * right argument.
     */
    @ConstructorProperties({"tableName", "constraintHeader", "columnName", "position"})
    public Db2UniqueKeyInfo(final DbObjectName tableName, final EntityHeader constraintHeader,
                            final DbObjectName columnName, final int position) {
        this.tableName = tableName;
        this.constraintHeader = constraintHeader;
        this.columnName = columnName;
        this.position = position;
    }
}
