package com.quabevel.pro.ms.base.enums;

/** Enum describing all available authentication types for SQL Server platform */
public enum MsAuthentication {
  /** Use user name, and password */
  STANDARD,
  /** Connect using Windows credentials (Windows Only) */
  WINDOWS,
  /** Connect using Active Directory authentication with the user name and password */
  ACTIVE_DIRECTORY_PASSWORD,
  /**
   * Connect using Active Directory authentication, specifying the Azure Active Directory username
   */
  ACTIVE_DIRECTORY_INTERACTIVE,
  /**
   * Connect using Active Directory with the service principal client ID
   * (AuthenticationService.AZURE_AD_SERVICE_PRINCIPAL)
   */
  ACTIVE_DIRECTORY_SERVICE_PRINCIPAL,
  /**
   * Connect using Active Directory with the service principal client ID and a path to a certificate
   * (AuthenticationService.AZURE_AD_SERVICE_PRINCIPAL_CERTIFICATE)
   */
  ACTIVE_DIRECTORY_SERVICE_PRINCIPAL_CERTIFICATE,
  /** Connect using Azure authentication (AuthenticationService.AZURE_AD_DEFAULT) */
  ACTIVE_DIRECTORY_DEFAULT
}
