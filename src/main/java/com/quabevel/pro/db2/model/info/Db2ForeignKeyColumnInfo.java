/*
 * Describes one column of a Db2 foreign key. It links the local table and key header to the
 * referenced schema, table and column, and holds the key's actions. Instances compare by their
 * position within the key, so sorting a key's columns puts them in ascending position.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.ForeignKeyActions;
import lombok.Getter;

/**
 * Information obtainable about Foreign Key Columns
 */
@Getter
public class Db2ForeignKeyColumnInfo extends BaseEntityInfo implements Comparable<Db2ForeignKeyColumnInfo> {
    private final DbObjectName tableName;
    /**
     * Identifies the foreign key as a whole, while the entity header built in the constructor
     * carries only the name passed in.
     */
    private final EntityHeader keyHeader;
    private final Integer position;
    private final DbObjectName joinedSchema;
    private final DbObjectName joinedTable;
    private final DbObjectName joinedColumn;
    private final ForeignKeyActions actions;

    public Db2ForeignKeyColumnInfo(DbObjectName name, DbObjectName tableName, EntityHeader keyHeader,
                                   Integer position, DbObjectName joinedSchema, DbObjectName joinedTable,
                                   DbObjectName joinedColumn, ForeignKeyActions actions) {
        // Only the name is wrapped into a fresh header, unlike keyHeader, which is passed in
        // whole.
        super(new EntityHeader(name));
        this.tableName = tableName;
        this.keyHeader = keyHeader;
        this.position = position;
        this.joinedSchema = joinedSchema;
        this.joinedTable = joinedTable;
        this.joinedColumn = joinedColumn;
        this.actions = actions;
    }

    @Override
    public int compareTo(Db2ForeignKeyColumnInfo o) {
        // Both Integer positions are unboxed, so a null position on either side throws
        // NullPointerException. For example, comparing position 2 with position 1 gives a positive
        // result, which sorts position 1 first.
        return Integer.compare(position, o.position);
    }
}
