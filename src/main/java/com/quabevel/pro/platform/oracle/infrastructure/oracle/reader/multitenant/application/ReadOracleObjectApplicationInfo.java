package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application;

/**
 * @param application Whether the application info columns are available
 * @param version     Whether the application version info columns are available
 */
public record ReadOracleObjectApplicationInfo(boolean application, boolean version) {

    /**
     * Application info counts as requested whenever application columns are on, whatever the
     * version flag.
     */
    public boolean read() {
        return application();
    }
}
