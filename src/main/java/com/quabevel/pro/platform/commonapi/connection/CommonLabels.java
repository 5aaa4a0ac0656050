/*
 * Constant display labels for common connection fields: host, port, database, schema, credentials,
 * authentication, login timeout and autocommit. The private constructor blocks instantiation.
 */
package com.quabevel.pro.platform.commonapi.connection;

public final class CommonLabels {
    public static final String HOST = "Host";
    public static final String PORT = "Port";

    public static final String DATABASE  = "Database";
    public static final String SCHEMA    = "Schema";
    public static final String USER      = "User";
    public static final String PASSWORD  = "Password";

    public static final String AUTHENTICATION                  = "Authentication";
    public static final String AUTHENTICATION_IDENTITY_PROVIDER = "Identity Provider";
    public static final String AUTHENTICATION_METHOD            = "Authentication Method";

    /**
     * The label names the unit, seconds, for the timeout value.
     */
    public static final String LOGIN_TIMEOUT_SEC   = "Connection timeout (sec)";

    public static final String AUTOCOMMIT = "Autocommit";


    /* Private Constructor */
    private CommonLabels() {}
}
