package com.quabevel.pro.platform.api.infrastructure.reader.info;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

import java.beans.ConstructorProperties;

/**
 * Information about database object used to generate the readers.
 */
public class DbObjectReaderInfo {
    private final DbObjectFqn fqn;
    private final String description;

    /**
     * Default constructor.
     * @param fqn fqn of object
     * @param description description
     */
    @ConstructorProperties({"fqn", "description"})
    public DbObjectReaderInfo(final DbObjectFqn fqn, final String description) {
        this.fqn = fqn;
        this.description = description;
    }

    public DbObjectFqn getFqn() {
        return fqn;
    }

    public String getDescription() {
        return description;
    }
}
