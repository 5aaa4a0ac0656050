/*
 * Supplies UNIQUE as the constraint phrase; all other unique-key DDL comes from the shared key
 * generator base class.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.key.UniqueKey;

public class PostgresPlatformUniqueKeyDdlGenerator<T extends UniqueKey>
        extends AbstractPostgresPlatformKeyDdlGenerator<T> {

    public PostgresPlatformUniqueKeyDdlGenerator(final T key) {
        super(key);
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "UNIQUE";
    }
}
