/*
 * Holds display labels for the principal credential fields; the class cannot be instantiated.
 */
package com.quabevel.pro.ms.base.authentication;

public final class MsLabels {
    public static final String PRINCIPAL_ID = "Principal ID";
    public static final String PRINCIPAL_SECRET = "Principal Secret";

    private MsLabels() {
    }

}
