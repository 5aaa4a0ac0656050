/*
 * Builds the driver properties for an application's directory login by certificate. The principal
 * id, certificate path and optional key password are read at construction. fillParameters checks
 * the driver version, sets the authentication key, sends the id as "user" along with the
 * certificate, and adds the password only when one was given. getSecurityParameters names the key
 * password and principal id parameters.
 */
package com.quabevel.pro.ms.base.authentication;

import com.quabevel.pro.common.parameters.ParameterWithLabel;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.ms.base.enums.MsAuthentication;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;

/**
 * Directory login of an application with a client certificate: the principal id, the certificate
 * path and, when the key is protected, its password.
 */
public class MsActiveDirectoryServicePrincipalCertificateAuthentication implements MsAuthenticationParameters {
    /**
     * Connection parameters for the certificate and its key password, with fixed text labels.
     */
    public static final ParameterWithLabel INFO_PARAMETER_CLIENT_CERTIFICATE =
            new ParameterWithLabel("client_certificate", "Client Certificate");
    public static final ParameterWithLabel INFO_PARAMETER_CLIENT_KEY_PASSWORD =
            new ParameterWithLabel("client_key_password", "Client Key Password");
    /**
     * Lowest driver version accepted; it is higher than for any other directory method shown here.
     */
    static final ProviderConnectionDriverVersion MIN_DRIVER_VERSION = new ProviderConnectionDriverVersion(12, 4);

    private final String principalId;
    private final String clientCertificate;
    private final String clientKeyPassword;

    /**
     * The id and certificate use getExistingStringValue, while the password is optional and
     * becomes null when absent.
     */
    public MsActiveDirectoryServicePrincipalCertificateAuthentication(final ConnectionParameters connectionParameters) {
        principalId = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(MsAuthenticationParametersFactory.INFO_PARAMETER_PRINCIPAL_ID));
        clientCertificate = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(INFO_PARAMETER_CLIENT_CERTIFICATE));
        clientKeyPassword = ValueUtils.normalizeValue(connectionParameters.getStringValue(INFO_PARAMETER_CLIENT_KEY_PASSWORD).orElse(null));
    }

    @Override
    public MsAuthentication getAuthentication() {
        return MsAuthentication.ACTIVE_DIRECTORY_SERVICE_PRINCIPAL_CERTIFICATE;
    }

    @Override
    public void fillParameters(final Map<String, Object> properties, final ProviderConnectionDriverVersion driverVersion) {
        MsAuthenticationParametersFactory.enforceDriverVersion(getAuthentication(), MIN_DRIVER_VERSION, driverVersion);
        properties.put(CommonParameters.INFO_PARAMETER_AUTHENTICATION.name(),
                MsPlatformAuthentication.ACTIVE_DIRECTORY_SERVICE_PRINCIPAL_CERTIFICATE.getCode());
        // Here the principal id is sent as the user name, not under a principal id key.
        properties.put("user", principalId);
        properties.put("clientCertificate", clientCertificate);
        // An unprotected key adds no "clientKeyPassword" entry at all.
        if (clientKeyPassword != null) {
            properties.put("clientKeyPassword", clientKeyPassword);
        }
    }

    /**
     * Pairs the key password parameter name with the principal id name; the certificate path is
     * not among them.
     */
    public static SecurityParameters getSecurityParameters() {
        return new SecurityParameters(INFO_PARAMETER_CLIENT_KEY_PASSWORD.name(), MsAuthenticationParametersFactory.INFO_PARAMETER_PRINCIPAL_ID.name());
    }
}
