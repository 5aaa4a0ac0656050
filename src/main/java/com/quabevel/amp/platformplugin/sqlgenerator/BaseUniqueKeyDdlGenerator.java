/*
 * Supplies the UNIQUE keyphrase; AbstractKeyDdlGenerator builds the rest of the key DDL around it.
 */
package com.quabevel.amp.platformplugin.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.key.UniqueKey;

public class BaseUniqueKeyDdlGenerator<T extends UniqueKey> extends AbstractKeyDdlGenerator<T> {

    public BaseUniqueKeyDdlGenerator(T key) {
        super(key);
    }

    @Override
    protected String getConstraintKeyphrase() {
        return "UNIQUE";
    }

}
