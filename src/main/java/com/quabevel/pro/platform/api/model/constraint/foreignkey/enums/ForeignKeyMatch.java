/*
 * Lists the foreign key match types; each constant's toString gives its capitalised display text
 * instead of the constant name.
 */
package com.quabevel.pro.platform.api.model.constraint.foreignkey.enums;

import java.beans.ConstructorProperties;

public enum ForeignKeyMatch {
    FULL("Full"),
    PARTIAL("Partial"),
    SIMPLE("Simple");

    private final String description;

    @Override
    public String toString() {
        return description;
    }

    @ConstructorProperties("description")
    ForeignKeyMatch(final String description) {
        this.description = description;
    }

}
