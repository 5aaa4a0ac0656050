/*
 * Exclude-constraint properties: backing-index settings plus the constraint's definition text.
 */
package com.quabevel.pro.postgres.base.old.model.info.constraint;

import lombok.Getter;

@Getter
public class PostgresPlatformExcludeConstraintProperties extends PostgresPlatformIndexedConstraintProperties {
    private final String definition;

    /**
     * Takes no deferrable, so it stays null until setCommonProperties is called.
     */
    public PostgresPlatformExcludeConstraintProperties(PostgresPlatformConstraintIndexProperties indexProperties, String definition) {
        super(indexProperties);
        this.definition = definition;
    }
}
