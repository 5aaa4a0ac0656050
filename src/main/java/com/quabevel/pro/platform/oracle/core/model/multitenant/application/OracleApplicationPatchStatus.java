/*
 * Install states an application patch can report.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant.application;

public enum OracleApplicationPatchStatus {
    INSTALLING,
    INSTALLED,
}
