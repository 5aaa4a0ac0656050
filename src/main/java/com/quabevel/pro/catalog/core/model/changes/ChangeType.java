/*
 * Outcome of comparing one imported entity against the catalog.
 */
package com.quabevel.pro.catalog.core.model.changes;

public enum ChangeType {
    CREATE,
    UPDATE,
    UNCHANGED,
    FORBIDDEN
}
