/*
 * Holds the parameter keys, display labels and defaults shared by the Kerberos connection code,
 * builds service principal names, and performs the JAAS Kerberos login that KerberosConnection
 * relies on. kinit pairs a CredentialsCallbackHandler with an in-code JAAS Configuration, so no
 * external login configuration file is consulted.
 */
package com.quabevel.pro.platform.commonapi.connection.auth.kerberos;

import java.util.HashMap;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

/**
 * Common class for Kerberos connecting logic.
 */
public final class KerberosUtil {
  public static final String INFO_PARAMETER_IS_KERBERIZED_CONNECTION = "isKerberized";
  public static final String INFO_PARAMETER_KERBEROS_PRE_AUTHENTICATED_SUBJECT = "pre_authenticated_subject";

  public static final String LABEL_IS_KERBERIZED = "Is Kerberized";
  public static final String LABEL_SERVICE_NAME = "Service Name";
  public static final String LABEL_REALM = "Realm";
  public static final String LABEL_HOST_FQDN = "Host FQDN";
  public static final String LABEL_KERBEROS_PRE_AUTHENTICATED_SUBJECT = "Pre-Authenticated Subject";

  public static final String CONNECTION_PARAMETER_KERBEROS_AUTH = "auth";
  public static final String CONNECTION_PARAMETER_KERBEROS_AUTH_TYPE = "kerberosAuthType";
  public static final String CONNECTION_PARAMETER_KERBEROS_KDC = "KrbHostFQDN";
  public static final String CONNECTION_PARAMETER_KERBEROS_SERVICE_NAME = "KrbServiceName";
  public static final String CONNECTION_PARAMETER_KERBEROS_REALM = "KrbRealm";
  public static final String CONNECTION_PARAMETER_KERBEROS_PRINCIPAL = "principal";
  public static final String CONNECTION_PARAMETER_KERBEROS_AUTH_MECH = "AuthMech";

  public static final String DEFAULT_KERBEROS_AUTH = "KERBEROS";
  public static final String DEFAULT_KERBEROS_AUTH_TYPE = "fromSubject";
  public static final String DEFAULT_KERBEROS_AUTH_MECH = "1";

  private KerberosUtil() {
    // Utility final class
  }

  /**
   * Formats service/host@realm; for example, ("svc", "k1.example", "R") gives "svc/k1.example@R".
   */
  public static String getPrincipal(String service, String kdc, String realm) {
    return String.format("%s/%s@%s", service, kdc, realm);
  }

  /**
   * Every requested name gets the same single Krb5LoginModule entry, marked REQUIRED, so login
   * succeeds only if that module authenticates.
   */
  static Configuration createJaasConfiguration() {
    return new Configuration() {
      @Override
      public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        Map<String, Object> options = new HashMap<>();
        // Disabling the ticket cache makes the module authenticate with the callback's username
        // and password. Refreshing the krb5 config lets it pick up the realm and KDC system
        // properties set just before login.
        options.put("useTicketCache", "false");
        options.put("refreshKrb5Config", "true");
        AppConfigurationEntry kerberosLMConfiguration =
            new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, options);
        return new AppConfigurationEntry[] {kerberosLMConfiguration};
      }
    };
  }

  /**
   * Logs in and returns the context. On success the given subject carries the authenticated
   * principal and credentials; otherwise the LoginException propagates. The name is passed to the
   * configuration, which ignores it.
   */
  public static LoginContext kinit(String name, String username, String password, Subject subject)
      throws LoginException {
    LoginContext lc = new LoginContext(name, subject, new CredentialsCallbackHandler(username, password),
        createJaasConfiguration());
    lc.login();

    return lc;
  }
}
