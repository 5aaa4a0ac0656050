/*
 * Holds one partition expression of a Db2 table: its entity header, its position, whether nulls
 * sort first, and the owning table.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

@Getter
public class Db2PartitionExpressionInfo extends BaseEntityInfo {
    private final int position;
    private final boolean nullsFirst;
    private final DbObjectName tableName;

    /**
     * Nothing here checks the position range or a null table name.
     */
    public Db2PartitionExpressionInfo(EntityHeader header, int position, boolean nullsFirst, DbObjectName tableName) {
        super(header);
        this.position = position;
        this.nullsFirst = nullsFirst;
        this.tableName = tableName;
    }
}
