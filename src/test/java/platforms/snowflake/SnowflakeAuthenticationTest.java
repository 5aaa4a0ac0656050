package platforms.snowflake;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeAuthentication;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeAuthenticationParametersFactory;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.SnowflakeKeyFileContentAuthenticationParameters;

import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Key-pair authentication with the key pasted into the connection: the platform instance asks the
 * parameters for the private key and hands it to the driver.
 */
class SnowflakeAuthenticationTest {

    private static SnowflakeKeyFileContentAuthenticationParameters keyContentAuthentication(Map<String, Object> values) {
        var parameters = new BaseConnectionParameters("sf", "driver", new LinkedHashMap<>(values), new LinkedHashMap<>(), null);
        return (SnowflakeKeyFileContentAuthenticationParameters) SnowflakeAuthenticationParametersFactory.buildParameters(
                SnowflakeAuthentication.getExistingValue("key_file_content"), parameters);
    }

    @Test
    void pastedPemKeyIsReadForTheDriver() throws Exception {
        var generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        PrivateKey key = generator.generateKeyPair().getPrivate();
        String pem = "-----BEGIN PRIVATE KEY-----\n" + Base64.getMimeEncoder().encodeToString(key.getEncoded())
                + "\n-----END PRIVATE KEY-----\n";

        var authentication = keyContentAuthentication(Map.of("user", "ALICE", "key_file_content", pem));
        var properties = new HashMap<String, Object>();
        authentication.getParameters(properties, ConnectionStringPurpose.CONNECT);

        assertArrayEquals(key.getEncoded(), authentication.buildPrivateKey().getEncoded());
        assertEquals(Map.of("user", "ALICE"), properties);
    }

    @Test
    void encryptedKeyWithoutPasswordAndUnknownAuthenticationAreRefused() {
        var authentication = keyContentAuthentication(Map.of("user", "ALICE",
                "key_file_content", "-----BEGIN ENCRYPTED PRIVATE KEY-----\nAAAA\n-----END ENCRYPTED PRIVATE KEY-----"));

        var e = assertThrows(QuabevelRuntimeException.class, authentication::buildPrivateKey);
        assertTrue(e.getMessage().contains("Key file password"), e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> SnowflakeAuthentication.getExistingValue("kerberos"));
    }
}
