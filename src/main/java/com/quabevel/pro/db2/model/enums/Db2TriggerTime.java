/*
 * Enumerates when a trigger fires relative to its event: after it, before it or instead of it.
 */
package com.quabevel.pro.db2.model.enums;

public enum Db2TriggerTime {
    AFTER,
    BEFORE,
    INSTEAD;
}
