/*
 * Contract by which an authentication mode writes its credentials into driver properties.
 */
package com.quabevel.pro.platform.oracle.core.connection.auth;

import java.util.Map;

public interface OracleAuthenticationParameters {
    void getParameters(Map<String, Object> properties);
}
