/*
 * Picks the authentication implementation that matches a platform authentication value, turning
 * each of the three listed constants into its own class.
 */
package com.quabevel.pro.ms.base.authentifiaction;

import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

public final class MsAuthenticationParametersFactory {
    private MsAuthenticationParametersFactory() {
    }

    public static MsAuthenticationParameters buildParameters(
            MsPlatformAuthentication msPlatformAuthentication,
            ConnectionParameters connectionParameters) {
        // Windows mode takes no connection parameters because it keeps no credentials. A null
        // argument throws NullPointerException in the switch, and a new enum constant must be
        // added here or this switch expression will not compile.
        return switch (msPlatformAuthentication) {
            case NOT_SPECIFIED ->
                    new MsStandardAuthentication(connectionParameters);
            case ACTIVE_DIRECTORY_PASSWORD ->
                    new MsActiveDirectoryPasswordAuthentication(connectionParameters);
            case WINDOWS_AUTHENTICATION ->
                    new MsWindowsAuthentication();
        };
    }
}
