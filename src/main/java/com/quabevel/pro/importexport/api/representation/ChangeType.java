package com.quabevel.pro.importexport.api.representation;

/**
 * Status of entity that was changed by an import operation.
 * <ul>
 * <li>CREATE - entity will be created by an import operation</li>
 * <li>UPDATE - entity will be updated by an import operation</li>
 * <li>CONFLICT - entity will not be modified by an import operation, conflict found (name in use)</li>
 * <li>UNCHANGED - entity will not be changed by an import operation (no conflict)</li>
 * </ul>
 */
public enum ChangeType {
    /**
     * Entity will be created by an import operation.
     */
    CREATE,
    /**
     * Entity will be updated by an import operation.
     */
    UPDATE,
    /**
     * Entity will not be modified by an import operation, no conflict.
     */
    UNCHANGED,
    /**
     * Entity will not be modified by an import operation, conflict found (name in use).
     */
    CONFLICT
}
