/*
 * Records a Db2 synonym entity together with the schema and name of the object it refers to.
 */
package com.quabevel.pro.db2.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

@Getter
public class Db2SynonymInfo extends BaseEntityInfo {
    private final DbObjectName refSchema;
    private final DbObjectName baseObjectName;

    /**
     * Takes the base object name before the schema, the reverse of the field order. Swapping the
     * two arguments would compile silently.
     */
    public Db2SynonymInfo(EntityHeader header, DbObjectName baseObjectName, DbObjectName refSchema) {
        super(header);
        this.baseObjectName = baseObjectName;
        this.refSchema = refSchema;
    }
}
