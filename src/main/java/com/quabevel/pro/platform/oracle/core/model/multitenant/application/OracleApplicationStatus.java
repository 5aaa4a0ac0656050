/*
 * Lifecycle states an application can report, from installing through uninstalled.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant.application;

public enum OracleApplicationStatus {
    INSTALLING,
    NORMAL,
    PATCHING,
    UPGRADING,
    UNINSTALLING,
    UNINSTALLED,
}
