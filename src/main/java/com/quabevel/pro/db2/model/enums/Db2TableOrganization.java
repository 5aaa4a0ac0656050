/*
 * Decodes table organization codes into COLUMN, ROW or NOT_TABLE, each keeping its own code.
 */
package com.quabevel.pro.db2.model.enums;

import java.beans.ConstructorProperties;
import java.util.Locale;

public enum Db2TableOrganization {
    COLUMN("C"),
    ROW("R"),
    NOT_TABLE("N");

    private String id;

    public static Db2TableOrganization getExistingValue(String id) {
        // Input is upper-cased but not trimmed, so c gives COLUMN while " C" falls to NOT_TABLE; a
        // null id throws.
        switch (id.toUpperCase(Locale.ENGLISH)) {
            case "C": return COLUMN;
            case "R": return ROW;
            default: return NOT_TABLE;
        }
    }

    @ConstructorProperties({"id"})
    Db2TableOrganization(final String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
