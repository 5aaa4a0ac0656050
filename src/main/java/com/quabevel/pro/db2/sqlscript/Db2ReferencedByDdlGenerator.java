/*
 * Binds the shared referenced-by DDL generator to Db2ReferencedBy, passing the key to the base
 * class and adding nothing else.
 */
package com.quabevel.pro.db2.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseReferencedByDdlGenerator;
import com.quabevel.pro.db2.model.entities.Db2ReferencedBy;

public class Db2ReferencedByDdlGenerator extends BaseReferencedByDdlGenerator<Db2ReferencedBy> {
    public Db2ReferencedByDdlGenerator(Db2ReferencedBy key) {
        super(key);
    }
}
