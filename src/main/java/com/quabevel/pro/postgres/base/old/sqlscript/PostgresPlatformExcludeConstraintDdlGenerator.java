/*
 * Generates DDL for an EXCLUDE constraint, using the inherited constraint layout with the EXCLUDE
 * keyword.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.key.CheckKey;
import com.quabevel.amp.platformplugin.sqlgenerator.AbstractKeyDdlGenerator;

public class PostgresPlatformExcludeConstraintDdlGenerator<T extends CheckKey> extends AbstractKeyDdlGenerator<T> {

    public PostgresPlatformExcludeConstraintDdlGenerator(T key) {
        super(key);
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "EXCLUDE";
    }

    @Override
    protected void appendDefinition(StringBuilder sb) {
        // Only a leading space is added, with no parentheses, so the stored definition text is
        // emitted exactly as it is.
        sb.append(String.format(" %s", key.getDefinition()));
    }

}
