/*
 * Builds the driver properties for an application's directory login. The principal id and secret
 * are read at construction, and fillParameters checks the driver version before writing the
 * authentication key and both values under the driver's own key names. getSecurityParameters names
 * the two connection parameters that hold these credentials.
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
 * Directory login of an application: the principal (client) id and its secret.
 */
public class MsActiveDirectoryServicePrincipalAuthentication implements MsAuthenticationParameters {
    /**
     * Connection parameter holding the secret; getSecurityParameters reports its name first.
     */
    public static final ParameterWithLabel INFO_PARAMETER_PRINCIPAL_SECRET =
            new ParameterWithLabel("principal_secret", MsLabels.PRINCIPAL_SECRET);
    /**
     * Lowest driver version accepted, the same as for interactive login.
     */
    static final ProviderConnectionDriverVersion MIN_DRIVER_VERSION = new ProviderConnectionDriverVersion(9, 2);

    private final String principalId;
    private final String principalSecret;

    /**
     * Both values use getExistingStringValue, unlike the optional lookup of the interactive user.
     * The principal id parameter is defined in the factory, so the certificate method reads the
     * same one.
     */
    public MsActiveDirectoryServicePrincipalAuthentication(final ConnectionParameters connectionParameters) {
        principalId = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(MsAuthenticationParametersFactory.INFO_PARAMETER_PRINCIPAL_ID));
        principalSecret = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(INFO_PARAMETER_PRINCIPAL_SECRET));
    }

    @Override
    public MsAuthentication getAuthentication() {
        return MsAuthentication.ACTIVE_DIRECTORY_SERVICE_PRINCIPAL;
    }

    @Override
    public void fillParameters(final Map<String, Object> properties, final ProviderConnectionDriverVersion driverVersion) {
        MsAuthenticationParametersFactory.enforceDriverVersion(getAuthentication(), MIN_DRIVER_VERSION, driverVersion);
        properties.put(CommonParameters.INFO_PARAMETER_AUTHENTICATION.name(),
                MsPlatformAuthentication.ACTIVE_DIRECTORY_SERVICE_PRINCIPAL.getCode());
        // The principal id and secret go under their own keys here, whereas the certificate method
        // sends the id as "user".
        properties.put("AADSecurePrincipalId", principalId);
        properties.put("AADSecurePrincipalSecret", principalSecret);
    }

    /**
     * Pairs the secret parameter name with the principal id parameter name, in that order; a new
     * object is built on each call.
     */
    public static SecurityParameters getSecurityParameters() {
        return new SecurityParameters(INFO_PARAMETER_PRINCIPAL_SECRET.name(), MsAuthenticationParametersFactory.INFO_PARAMETER_PRINCIPAL_ID.name());
    }
}
