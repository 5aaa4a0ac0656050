package platform.athena;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import platform.athena.jdbc.AthenaJdbcConnectionInfo;

class AthenaJdbcConnectionInfoTest {

    private static BaseConnectionParameters parameters(Map<String, Object> values) {
        return new BaseConnectionParameters("athena", "driver", new LinkedHashMap<>(values), new LinkedHashMap<>(), null);
    }

    @Test
    void connectionStringAndCredentialsFollowTheDriverVersion() {
        var info = new AthenaJdbcConnectionInfo(null, parameters(Map.of(
                "region", "eu-west-1", "S3OutputLocation", "s3://bucket/out", "user", "AKIA", "password", "secret")), null);

        var newDriver = info.getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT,
                new ProviderConnectionDriverVersion(3, 0)).getStrings().get(0);
        assertTrue(newDriver.getConnectionString().startsWith("jdbc:athena://Region=eu-west-1"), newDriver.getConnectionString());
        assertEquals("AKIA", newDriver.getProperties().get("AccessKeyId"));
        assertEquals("secret", newDriver.getProperties().get("SecretAccessKey"));

        var oldDriver = info.getConnectStringsAndProperties(ConnectionStringPurpose.CONNECT,
                new ProviderConnectionDriverVersion(2, 1)).getStrings().get(0);
        assertTrue(oldDriver.getConnectionString().startsWith("jdbc:awsathena://AwsRegion=eu-west-1"), oldDriver.getConnectionString());
        assertEquals("AKIA", oldDriver.getProperties().get("User"));
        assertEquals("ProxyAPI", oldDriver.getProperties().get("MetadataRetrievalMethod"));
    }

    @Test
    void missingSecretKeyIsRefusedWithItsLabel() {
        var info = new AthenaJdbcConnectionInfo(null, parameters(Map.of(
                "region", "eu-west-1", "S3OutputLocation", "s3://bucket/out", "user", "AKIA")), null);

        var e = assertThrows(IllegalArgumentException.class, () -> info.getConnectStringsAndProperties(
                ConnectionStringPurpose.CONNECT, null));
        assertTrue(e.getMessage().contains("Secret Access Key"), e.getMessage());
    }
}
