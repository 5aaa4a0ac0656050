package platform.athena.jdbc.authentication;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;

/**
 * Implementations copy their credentials into the driver property map passed in, under the names
 * the given driver version expects (a null version means the newest driver).
 */
public interface AthenaAuthenticationParameters {
    AthenaAuthentication getAuthentication();

    void getParameters(Map<String, Object> properties, ProviderConnectionDriverVersion driverVersion);
}
