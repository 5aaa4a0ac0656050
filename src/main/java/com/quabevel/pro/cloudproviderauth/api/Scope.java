/*
 * Lists the Google OAuth scopes that can be requested, each holding its scope URL, which getValue
 * returns.
 */
package com.quabevel.pro.cloudproviderauth.api;

import java.beans.ConstructorProperties;

public enum Scope {
    BIGQUERY("https://www.googleapis.com/auth/bigquery"),
    STORAGE_READ_WRITE("https://www.googleapis.com/auth/devstorage.read_write"),
    CLOUD_PLATFORM_READ("https://www.googleapis.com/auth/cloud-platform.read-only");

    private final String value;

    /**
     * Names the constructor parameter "value" for bean introspection.
     */
    @ConstructorProperties({"value"})
    Scope(final String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
