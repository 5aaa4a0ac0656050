/*
 * Contract for objects that expose their OracleObjectApplicationProperties through a single
 * getter.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant.application.object;

public interface HasApplicationProperties {
    OracleObjectApplicationProperties getApplicationProperties();
}
