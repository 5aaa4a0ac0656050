/*
 * Records which BigQuery OAuth type a connection uses; subclasses pass it in through the protected
 * constructor.
 */
package com.quabevel.pro.platform.bigquery.core.connection.auth;

import java.util.Map;

public class BigQueryBaseAuthentication {

    private static final String CONNECTION_PARAMETER_OAUTHTYPE = "OAuthType";
    private final BigQueryOAuthType type;


    /**
     * Yields one immutable entry: OAuthType mapped to the type's id as decimal text, so
     * USER_ACCOUNT gives "2".
     */
    public Map<String, String> getProperties() {
        return Map.of(BigQueryBaseAuthentication.CONNECTION_PARAMETER_OAUTHTYPE, Integer.toString(type.getId()));
    }

    protected BigQueryBaseAuthentication(final BigQueryOAuthType type) {
        this.type = type;
    }

    public BigQueryOAuthType getType() {
        return type;
    }
}
