package com.quabevel.pro.platform.api.infrastructure.reader.info;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

/**
 * Extended information about database object used to generate the readers with Source parameter.
 */
public class DbObjectReaderWithSourceInfo extends DbObjectReaderInfo {
    /**
     * Unlike the parent's fields this is not final, but nothing in the shown code reassigns it
     * after construction.
     */
    private String source;

    /**
     * Default constructor.
     * @param fqn fqn of object
     * @param description description of object
     * @param source source of object
     */
    public DbObjectReaderWithSourceInfo(DbObjectFqn fqn, String description, String source) {
        // fqn and description are held by the parent, so the getters stay shared with
        // DbObjectReaderInfo.
        super(fqn, description);
        this.source = source;
    }

    public String getSource() {
        return source;
    }
}
