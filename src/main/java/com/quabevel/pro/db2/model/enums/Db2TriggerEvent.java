/*
 * Enumerates the trigger event kinds, with MULTIPLE alongside the three single statement kinds.
 */
package com.quabevel.pro.db2.model.enums;

public enum Db2TriggerEvent {
    DELETE,
    INSERT,
    UPDATE,
    MULTIPLE;
}
