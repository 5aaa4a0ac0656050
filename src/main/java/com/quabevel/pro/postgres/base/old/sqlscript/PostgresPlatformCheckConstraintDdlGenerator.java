/*
 * Generates DDL for a CHECK constraint, using the inherited constraint layout with the CHECK
 * keyword and the key's definition.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.key.CheckKey;
import com.quabevel.amp.platformplugin.sqlgenerator.AbstractKeyDdlGenerator;

public class PostgresPlatformCheckConstraintDdlGenerator<T extends CheckKey> extends AbstractKeyDdlGenerator<T> {

    public PostgresPlatformCheckConstraintDdlGenerator(T key) {
        super(key);
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "CHECK";
    }

    @Override
    protected void appendDefinition(StringBuilder sb) {
        // Wraps the stored definition in parentheses, so "a > 0" becomes "(a > 0)".
        sb.append(String.format("(%s)", key.getDefinition()));
    }

}
