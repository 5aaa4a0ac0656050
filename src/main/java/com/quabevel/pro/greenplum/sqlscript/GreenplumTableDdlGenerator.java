/*
 * Generates Greenplum table DDL entirely through the shared base generator. The one-argument
 * constructor passes false for isTemporary.
 */
package com.quabevel.pro.greenplum.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseTableDdlGenerator;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumTable;

public class GreenplumTableDdlGenerator extends BaseTableDdlGenerator<GreenplumTable> {

    public GreenplumTableDdlGenerator(GreenplumTable table) {
        this(table, false);
    }

    public GreenplumTableDdlGenerator(GreenplumTable table, boolean isTemporary) {
        super(table, isTemporary);
    }
}
