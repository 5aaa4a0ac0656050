/*
 * Supplies the PRIMARY KEY keyphrase; AbstractKeyDdlGenerator builds the rest of the key DDL
 * around it.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.key.PrimaryKey;

public class BasePrimaryKeyDdlGenerator<T extends PrimaryKey> extends AbstractKeyDdlGenerator<T> {

    public BasePrimaryKeyDdlGenerator(T key) {
        super(key);
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "PRIMARY KEY";
    }

}
