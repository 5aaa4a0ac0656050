/*
 * Reads the account key once, at construction, and appends it to the base properties under the
 * name the driver connection expects.
 */
package com.quabevel.pro.platform.bigquery.core.connection.auth;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Service account authentication: the JSON key of the account, pasted into the connection.
 */
public class BigQueryServiceAccountAuthentication extends BigQueryBaseAuthentication {
    /**
     * Package-private so that other classes of this package can refer to the same parameter name.
     */
    static final String INFO_PARAMETER_ACCOUNT_KEY = "service_account_key";
    private static final String LABEL_ACCOUNT_KEY = "Service account key";
    private static final String CONNECTION_PARAMETER_PRIVATE_KEY = "OAuthPvtKey";

    private final String accountKey;

    public BigQueryServiceAccountAuthentication(final ConnectionParameters connectionParameters) {
        super(BigQueryOAuthType.SERVICE_ACCOUNT);
        this.accountKey = connectionParameters.getExistingStringValue(INFO_PARAMETER_ACCOUNT_KEY, LABEL_ACCOUNT_KEY);
    }

    public String getAccountKey() {
        return accountKey;
    }

    @Override
    public Map<String, String> getProperties() {
        // Copies the base properties into a new LinkedHashMap, which keeps their order and leaves
        // the base map unchanged; the key goes after them, or replaces an entry of the same name.
        final Map<String, String> properties = new LinkedHashMap<>(super.getProperties());
        properties.put(CONNECTION_PARAMETER_PRIVATE_KEY, accountKey);
        return properties;
    }
}
