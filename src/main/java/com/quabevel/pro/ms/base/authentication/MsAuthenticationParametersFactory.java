/*
 * Maps the platform's authentication choice to an MsAuthenticationParameters implementation,
 * checks that a chosen authentication is supported by the connected driver version, and merges the
 * security parameter sets of the credential-based authentication kinds. All members are static and
 * are called independently; no state is held besides the constant principal-id parameter.
 */
package com.quabevel.pro.ms.base.authentication;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.parameters.ParameterWithLabel;
import com.quabevel.pro.ms.base.enums.MsAuthentication;
import com.quabevel.pro.ms.base.jdbc.Messages;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

public final class MsAuthenticationParametersFactory {
    /**
     * Public parameter that pairs the key principal_id with its label from MsLabels.
     */
    public static final ParameterWithLabel INFO_PARAMETER_PRINCIPAL_ID =
            new ParameterWithLabel("principal_id", MsLabels.PRINCIPAL_ID);

    private MsAuthenticationParametersFactory() {
    }

    /**
     * Exhaustive switch over MsPlatformAuthentication, so adding an enum constant stops
     * compilation until a case is added here, and a null argument throws NullPointerException.
     * NOT_SPECIFIED falls back to standard user-and-password authentication, while the Windows and
     * Active Directory Default variants take no connection parameters.
     */
    public static MsAuthenticationParameters buildParameters(
            final MsPlatformAuthentication authentication,
            final ConnectionParameters platformParameters) {
        return switch (authentication) {
            case NOT_SPECIFIED -> new MsStandardAuthentication(platformParameters);
            case ACTIVE_DIRECTORY_PASSWORD -> new MsActiveDirectoryPasswordAuthentication(platformParameters);
            case WINDOWS_AUTHENTICATION -> new MsWindowsAuthentication();
            case ACTIVE_DIRECTORY_INTERACTIVE -> new MsActiveDirectoryInteractiveAuthentication(platformParameters);
            case ACTIVE_DIRECTORY_SERVICE_PRINCIPAL -> new MsActiveDirectoryServicePrincipalAuthentication(platformParameters);
            case ACTIVE_DIRECTORY_SERVICE_PRINCIPAL_CERTIFICATE -> new MsActiveDirectoryServicePrincipalCertificateAuthentication(platformParameters);
            case ACTIVE_DIRECTORY_DEFAULT -> new MsActiveDirectoryDefaultAuthentication();
        };
    }

    public static void enforceDriverVersion(
            final MsAuthentication authentication,
            final ProviderConnectionDriverVersion minDriverVersion,
            final ProviderConnectionDriverVersion driverVersion) {
        // A null driver version skips the check, so an unknown driver is accepted. Otherwise the
        // method throws QuabevelRuntimeException when isLessThan reports driverVersion below
        // minDriverVersion, and the message carries the authentication's display name.
        if (driverVersion != null && driverVersion.isLessThan(minDriverVersion)) {
            throw new QuabevelRuntimeException(
                    Messages.getUnsupportedAuthenticationForDriverVersionMessage(toUi(authentication),
                            minDriverVersion, driverVersion));
        }
    }

    /**
     * Gives the display names used in the error message. The switch is exhaustive over
     * MsAuthentication, so a new constant needs a name here as well.
     */
    private static String toUi(MsAuthentication authentication) {
        return switch (authentication) {
            case STANDARD -> "Standard";
            case WINDOWS -> "Windows Authentication";
            case ACTIVE_DIRECTORY_PASSWORD -> "Active Directory Password";
            case ACTIVE_DIRECTORY_INTERACTIVE -> "Active Directory Interactive";
            case ACTIVE_DIRECTORY_SERVICE_PRINCIPAL -> "Active Directory Service Principal";
            case ACTIVE_DIRECTORY_SERVICE_PRINCIPAL_CERTIFICATE -> "Active Directory Service Principal Certificate";
            case ACTIVE_DIRECTORY_DEFAULT -> "Active Directory Default";
        };
    }

    /**
     * Starts from the user-and-password set and appends the sets of both service-principal
     * variants. Only these three types contribute to the combined result.
     */
    public static SecurityParameters getSecurityParameters() {
        return MsStandardAuthentication.getSecurityParameters()
                .append(MsActiveDirectoryServicePrincipalAuthentication.getSecurityParameters())
                .append(MsActiveDirectoryServicePrincipalCertificateAuthentication.getSecurityParameters())
                ;
    }
}
