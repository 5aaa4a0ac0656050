package com.quabevel.pro.platform.bigquery.core.connection.auth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The BigQuery connection info builds its authentication with this factory and adds its
 * properties to the driver's.
 */
class BigQueryAuthenticationFactoryTest {

    private static BigQueryBaseAuthentication build(Map<String, Object> values) {
        return BigQueryAuthenticationFactory.buildAuthentication(
                new BaseConnectionParameters("bq", "driver", new LinkedHashMap<>(values), new LinkedHashMap<>(), null));
    }

    @Test
    void serviceAccountKeyAndUserAccountTokensBecomeDriverProperties() {
        assertEquals(Map.of("OAuthType", "0", "OAuthPvtKey", "{\"type\":\"service_account\"}"),
                build(Map.of("service_account_key", "{\"type\":\"service_account\"}")).getProperties());

        var user = (BigQueryUserAccountAuthentication) build(Map.of("authentication", "user_account",
                "client_id", "id", "client_secret", "secret"));
        user.setTokens(GoogleUserAccountTokens.buildUserAccountTokens("access", "refresh"));
        assertEquals(Map.of("OAuthType", "2", "OAuthClientId", "id", "OAuthClientSecret", "secret",
                "OAuthAccessToken", "access", "OAuthRefreshToken", "refresh"), user.getProperties());
    }

    @Test
    void missingServiceAccountKeyIsRefusedWithItsLabel() {
        var e = assertThrows(IllegalArgumentException.class, () -> build(Map.of()));
        assertTrue(e.getMessage().contains("Service account key"), e.getMessage());
    }
}
