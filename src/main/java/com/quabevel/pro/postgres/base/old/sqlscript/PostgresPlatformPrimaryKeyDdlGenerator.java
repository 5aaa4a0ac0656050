/*
 * Supplies PRIMARY KEY as the constraint phrase, so the shared key generator base class renders
 * primary-key constraint DDL.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.key.PrimaryKey;

public class PostgresPlatformPrimaryKeyDdlGenerator<T extends PrimaryKey>
        extends AbstractPostgresPlatformKeyDdlGenerator<T> {

    public PostgresPlatformPrimaryKeyDdlGenerator(final T key) {
        super(key);
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "PRIMARY KEY";
    }
}
