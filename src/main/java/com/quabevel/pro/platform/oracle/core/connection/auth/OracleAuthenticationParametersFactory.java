/*
 * Turns a chosen authentication mode and its connection parameters into the object that fills
 * driver properties, building a new one on each call; the static security lookup delegates to the
 * standard mode.
 */
package com.quabevel.pro.platform.oracle.core.connection.auth;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;

import static lombok.AccessLevel.PRIVATE;

@RequiredArgsConstructor
@FieldDefaults(makeFinal = true, level = PRIVATE)
public class OracleAuthenticationParametersFactory {
    OracleAuthentication authentication;
    ConnectionParameters connectionParameters;

    public static SecurityParameters getSecurityParameters() {
        return OracleStandardAuthentication.getSecurityParameters();
    }

    public OracleAuthenticationParameters buildParameters() {
        // With no default branch, this switch must name every enum constant, so a new mode needs
        // its own case.
        return switch (authentication) {
            case STANDARD -> new OracleStandardAuthentication(connectionParameters);
        };
    }
}
