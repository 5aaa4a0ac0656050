package platform.databricks.jdbc.authentication;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;

import platform.databricks.enums.DatabricksAuthentication;

/**
 * Implementations copy their credentials into the driver property map passed in.
 */
public interface DatabricksAuthenticationParameters {
    DatabricksAuthentication getAuthentication();

    void getParameters(Map<String, Object> properties, ProviderConnectionDriverVersion driverVersion);
}
