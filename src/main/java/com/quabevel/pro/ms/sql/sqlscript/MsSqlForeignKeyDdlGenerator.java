/*
 * Extends the base foreign-key DDL by appending NOT FOR REPLICATION after the inherited constraint
 * characteristics when the key's options set it.
 */
package com.quabevel.pro.ms.sql.sqlscript;

import com.quabevel.amp.platformplugin.sqlgenerator.BaseForeignKeyDdlGenerator;
import com.quabevel.pro.ms.sql.model.entities.constraints.MsSqlForeignKey;

public class MsSqlForeignKeyDdlGenerator
        extends BaseForeignKeyDdlGenerator<MsSqlForeignKey> {

    public MsSqlForeignKeyDdlGenerator(
            final MsSqlForeignKey foreignKey) {
        super(foreignKey);
    }

    @Override
    protected void appendConstraintCharacteristics(final StringBuilder sb) {
        // The base characteristics are written first, so the replication flag always ends this
        // part of the clause.
        super.appendConstraintCharacteristics(sb);
        if (key.getOptions().isNotForReplication()) {
            sb.append(' ').append("NOT FOR REPLICATION");
        }
    }
}
