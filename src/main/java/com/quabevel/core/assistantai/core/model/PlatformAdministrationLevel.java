/*
 * The two administration levels, listed by PlatformDescription as supported preference types.
 */
package com.quabevel.core.assistantai.core.model;

public enum PlatformAdministrationLevel {
    USER,
    ADMIN
}
