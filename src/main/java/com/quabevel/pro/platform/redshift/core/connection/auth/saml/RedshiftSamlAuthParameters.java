/*
 * Holds the SAML settings for a Redshift connection and writes them into the driver property map.
 * The constructor reads the login URL, duration and preferred role. The assertion and external
 * connection id are filled in later through the setters. If getParameters runs before those
 * setters, both keys are put into the map with null values.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth.saml;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.redshift.core.connection.auth.AbstractRedshiftAdvancedAuthenticationParameters;

import java.util.Map;

public class RedshiftSamlAuthParameters extends AbstractRedshiftAdvancedAuthenticationParameters {
    private static final String PLUGIN_NAME = "com.amazon.redshift.plugin.ExternalSamlCredentialsProvider";

    private static final String PARAMETER_DURATION = "duration";
    private static final String PARAMETER_LABEL_DURATION = "Duration";

    private static final String CONNECTION_PARAMETER_DURATION = "duration";
    private static final String CONNECTION_PARAMETER_CONNECTION_ID = "external_connection_id";
    private static final String CONNECTION_PARAMETER_SAML_ASSERTION = "saml_assertion";

    private static final int DEFAULT_SESSION_DURATION_SECONDS = 3600;

    private final String loginUrl;
    private final int duration;
    private final String preferredRole;

    // Set after construction
    private String samlAssertion;
    private String externalConnectionId;

    public RedshiftSamlAuthParameters(ConnectionParameters connectionParameters) {
        super(connectionParameters);
        this.loginUrl = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue("login_url",
                "SSO Login URL"));
        // A missing duration becomes 0, meaning "not configured". getParameters then leaves the
        // duration key out, and getDurationOrDefault falls back to 3600.
        this.duration = connectionParameters.getIntegerValue(PARAMETER_DURATION,
                PARAMETER_LABEL_DURATION).orElse(0);
        this.preferredRole = ValueUtils.normalizeValue(connectionParameters.getStringValue(
                "preferred_role", "Preferred Role").orElse(null));
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        // The superclass writes its shared properties first, so the puts below replace any key of
        // the same name that it set.
        super.getParameters(properties);
        properties.put("plugin_name", PLUGIN_NAME);
        properties.put(CONNECTION_PARAMETER_CONNECTION_ID, externalConnectionId);
        properties.put(CONNECTION_PARAMETER_SAML_ASSERTION, samlAssertion);
        // Only a positive duration is sent, and it is sent as a string: 900 becomes "900". A value
        // of 0 or below leaves the key absent.
        if (this.duration > 0) {
            properties.put(CONNECTION_PARAMETER_DURATION, Integer.toString(this.duration));
        }
        // Added only when the normalized role is non-null.
        if (this.preferredRole != null) {
            properties.put("preferred_role", this.preferredRole);
        }
    }

    public int getDurationOrDefault() {
        // For example, a duration of 900 returns 900, while 0 or -5 returns 3600 seconds.
        return this.duration > 0 ? this.duration : DEFAULT_SESSION_DURATION_SECONDS;
    }

    public String getLoginUrl() {
        return this.loginUrl;
    }

    public void setSamlAssertion(final String samlAssertion) {
        this.samlAssertion = samlAssertion;
    }

    public void setExternalConnectionId(final String externalConnectionId) {
        this.externalConnectionId = externalConnectionId;
    }
}
