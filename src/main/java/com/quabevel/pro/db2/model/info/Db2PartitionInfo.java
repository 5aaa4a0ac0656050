/*
 * Pairs a partition's entity header with its boundary and tablespace details and with the table
 * that owns it.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

@Getter
public class Db2PartitionInfo extends BaseEntityInfo {
    private final DbObjectName tableName;
    private final Db2PartitionDefinition definition;

    /**
     * The definition comes before tableName here, the reverse of the field order, so callers
     * follow this signature.
     */
    public Db2PartitionInfo(EntityHeader header, Db2PartitionDefinition definition, DbObjectName tableName) {
        super(header);
        this.definition = definition;
        this.tableName = tableName;
    }
}
