package com.quabevel.pro.db2.model.enums;

/**
 * SYSCAT.TABCONST.TYPE codes of the key constraints.
 */
public enum Db2UniqueKeyType {
    PRIMARY("P"),
    UNIQUE("U");

    private final String id;

    Db2UniqueKeyType(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
