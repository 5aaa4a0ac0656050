/*
 * Lists the authentication modes an MS platform connection can use, each carrying a code string
 * used for lookup and a readable label. getOrThrow maps a code back to its constant.
 */
package com.quabevel.pro.ms.base.jdbc.enums;

import com.quabevel.pro.ms.base.jdbc.Messages;

/**
 * Types of authentication available for the MS platform connection.
 */
public enum MsPlatformAuthentication {
    NOT_SPECIFIED("NotSpecified", "Not specified"),
    ACTIVE_DIRECTORY_PASSWORD("ActiveDirectoryPassword", "Active Directory Password"),
    WINDOWS_AUTHENTICATION("WindowsAuthentication", "Windows Authentication"),
    ACTIVE_DIRECTORY_INTERACTIVE("ActiveDirectoryInteractive", "Active Directory Interactive"),
    ACTIVE_DIRECTORY_SERVICE_PRINCIPAL("ActiveDirectoryServicePrincipal", "Active Directory Service Principal"),
    ACTIVE_DIRECTORY_SERVICE_PRINCIPAL_CERTIFICATE("ActiveDirectoryServicePrincipalCertificate", "Active Directory Service Principal Certificate"),
    ACTIVE_DIRECTORY_DEFAULT("ActiveDirectoryDefault", "Active Directory Default");

    /**
     * Matches the code exactly and case-sensitively, so "activedirectorypassword" is rejected, and
     * a null id makes the switch throw NullPointerException. Each case must stay in step with the
     * code passed to that constant's constructor.
     */
    public static MsPlatformAuthentication getOrThrow(String id) {
        switch (id) {
            case "NotSpecified":
                return NOT_SPECIFIED;
            case "ActiveDirectoryPassword":
                return ACTIVE_DIRECTORY_PASSWORD;
            case "WindowsAuthentication":
                return WINDOWS_AUTHENTICATION;
            case "ActiveDirectoryInteractive":
                return ACTIVE_DIRECTORY_INTERACTIVE;
            case "ActiveDirectoryServicePrincipal":
                return ACTIVE_DIRECTORY_SERVICE_PRINCIPAL;
            case "ActiveDirectoryServicePrincipalCertificate":
                return ACTIVE_DIRECTORY_SERVICE_PRINCIPAL_CERTIFICATE;
            case "ActiveDirectoryDefault":
                return ACTIVE_DIRECTORY_DEFAULT;
            // Unknown codes fail with an IllegalArgumentException whose text comes from Messages.
            default:
                throw new IllegalArgumentException(Messages.getUnknownMsPlatformAuthenticationIdErrorMessage(id));
        }
    }

    private final String code;
    private final String name;

    MsPlatformAuthentication(final String code, final String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the readable label, such as "Not specified", unlike the inherited name(), which
     * gives the constant's identifier, such as "NOT_SPECIFIED".
     */
    public String getName() {
        return name;
    }
}
