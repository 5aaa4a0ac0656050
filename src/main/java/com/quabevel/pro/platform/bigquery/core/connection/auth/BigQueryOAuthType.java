/*
 * Lists the supported OAuth types, each with the fixed integer id that the authentication's
 * getProperties sends to the driver.
 */
package com.quabevel.pro.platform.bigquery.core.connection.auth;

public enum BigQueryOAuthType {
    SERVICE_ACCOUNT(0),
    USER_ACCOUNT(2);

    private final int id;

    BigQueryOAuthType(final int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
