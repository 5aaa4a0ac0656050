/*
 * Contract every authentication mode implements: write its driver properties into a map and report
 * isIam.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import java.util.Map;

public interface RedshiftAuthenticationParameters {

    void getParameters(Map<String, Object> properties);

    boolean isIam();
}
