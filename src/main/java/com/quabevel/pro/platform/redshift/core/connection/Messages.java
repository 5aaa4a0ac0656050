package com.quabevel.pro.platform.redshift.core.connection;

/**
 * Class that encapsulated message strings for redshift connection 
 */
public final class Messages {
    private Messages() {
    }// Make impossible to instantiate this class


    /**
     * Shown to users to explain that two connection strings are listed, the second used only if
     * the first one fails.
     */
    public static final String TWO_CONNECTION_STRINGS_ARE_USED_TO_SIMULATE_ALLOW_SSL_MODE =
            "Two connection strings are tried in the following order in order to simulate the \"Allow\" SSL mode. "
                    + "The second one is tried if the first one fails.";
}
