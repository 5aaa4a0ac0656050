/*
 * Db2 synonym for a table, linked to its parent schema after base construction. The base object
 * name kept by BaseSynonym is qualified with the referenced schema only when that schema differs
 * from the synonym's own. The synonym's SQL name is its bare name.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.BaseSynonym;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.db2.model.entities.api.Db2EntityWithSchema;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

/**
 * Db2Table synonym implementation.
 */
public class Db2TableSynonym extends BaseSynonym implements Db2EntityWithSchema {
    private final DbObjectName refSchemaName;

    public Db2TableSynonym(EntityHeader header, DbObjectName baseObjectName,
                           DbObjectName refSchemaName, Db2Schema parent) {
        // The static helper runs before super, so it works only from its arguments. The base gets
        // a null parent, and linkParent attaches the real schema afterwards.
        super(header, createBaseObjectName(parent, refSchemaName, baseObjectName), null);
        this.refSchemaName = refSchemaName;
        linkParent(this, parent);
    }

    private static String createBaseObjectName(Db2Schema parent, DbObjectName refSchemaName,
                                               DbObjectName baseObjectName) {
        // Example: a synonym in schema A pointing at B.T gets "B.T", while one pointing at A.T
        // gets just "T". The comparison relies on DbObjectName.equals, and parent must not be
        // null.
        if (!parent.getDbObjectName().equals(refSchemaName)) { // from another schema
            return "%s.%s".formatted(refSchemaName.getName(), baseObjectName.getName());
        }
        return baseObjectName.getName();
    }

    @Override
    public String getSqlFqnName() {
        return getName();
    }

    public DbObjectName getRefSchemaName() {
        return refSchemaName;
    }
}
