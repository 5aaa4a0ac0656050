/*
 * Adds a readable and writable SQL source text to a Db2 entity with columns.
 */
package com.quabevel.pro.db2.model.entities;

import com.quabevel.pro.db2.model.entities.api.Db2EntityWithColumns;

/**
 * Interface for entities with source.
 */
public interface Db2SourcedEntityWithColumns extends Db2EntityWithColumns {

    String getSource();

    void setSource(String source);
}
