/*
 * Opens a JDBC connection under a Kerberos login. The constructor validates the realm, KDC,
 * service principal and user credentials, and folds the first three into the driver URL.
 * getConnection points the JVM-wide krb5 system properties at that realm and KDC, logs in through
 * KerberosUtil.kinit, and runs a TicketedConnectionCreatorAction as the resulting Subject so the
 * driver connects with its credentials. One static lock covers the whole sequence.
 */
package com.quabevel.pro.platform.commonapi.connection.auth.kerberos;

import com.quabevel.pro.common.utils.CommonStringUtils;

import java.security.Principal;
import java.sql.Connection;
import java.sql.Driver;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KerberosConnection {
  private static final Logger log = LoggerFactory.getLogger(KerberosConnection.class);

  private static final String REQUIRED_PROPERTY_IS_ABSENT = "Required property %s is absent";

  /**
   * Static because the krb5 system properties are process-wide; it keeps instances with different
   * realms from overwriting each other's settings between setProperty and login.
   */
  private static final Lock lock = new ReentrantLock();
  private final String connectionURL;
  private final String kdc;
  private final String principal;
  private final String realm;
  private final String username;
  private final String password;
  private final Driver driver;
  private final Properties properties;

  public KerberosConnection(String connectionURL, Properties properties, Driver driver,
      String parametersPairSeparator) {
    this.kdc = getRequiredValue(properties, KerberosUtil.CONNECTION_PARAMETER_KERBEROS_KDC);
    this.realm = getRequiredValue(properties, KerberosUtil.CONNECTION_PARAMETER_KERBEROS_REALM);
    this.principal = getRequiredValue(properties, KerberosUtil.CONNECTION_PARAMETER_KERBEROS_PRINCIPAL);
    this.username = getRequiredValue(properties, "user");
    this.password = getRequiredValue(properties, "password");
    this.driver = driver;
    this.connectionURL =
        new StringBuilder(connectionURL).append(KerberosUtil.CONNECTION_PARAMETER_KERBEROS_KDC).append("=").append(kdc)
            .append(parametersPairSeparator).append(KerberosUtil.CONNECTION_PARAMETER_KERBEROS_REALM).append("=")
            .append(realm).append(parametersPairSeparator).append(KerberosUtil.CONNECTION_PARAMETER_KERBEROS_PRINCIPAL)
            .append("=").append(principal).append(parametersPairSeparator).toString();
    this.properties = properties;
  }

  public Connection getConnection() {
    try {
      lock.lock();
      System.setProperty("java.security.krb5.realm", realm);
      System.setProperty("java.security.krb5.kdc", kdc);

      Subject subject = new Subject();
      LoginContext lc;

      // A failed login is logged in full and rethrown as an IllegalStateException that carries
      // only its message.
      try {
        lc = KerberosUtil.kinit("Krb5LoginContext", username, password, subject);
      } catch (LoginException e) {
        log.error("Error during connecting to kerberized cluster", e);
        throw new IllegalStateException("Login error message: " + e.getMessage());
      }

      Set<Principal> principalSet = subject.getPrincipals();

      // Exactly one principal is required to name the client; none or several end the call with an
      // AssertionError.
      if (principalSet.size() != 1) {
        throw new AssertionError("No or several principals: " + principalSet);
      }

      Principal userPrincipal = principalSet.iterator().next();

      TicketedConnectionCreatorAction action =
          new TicketedConnectionCreatorAction(userPrincipal.getName(), driver, connectionURL, principal, properties);

      // The driver's result is returned as is, and under JDBC that may be null if the driver does
      // not accept the URL.
      return (Connection) Subject.doAsPrivileged(lc.getSubject(), action, null);
    } finally {
      lock.unlock();
    }
  }

  /**
   * A value that CommonStringUtils.isBlank reports as blank throws; for example, an absent
   * "password" gives "Required property password is absent".
   */
  private static String getRequiredValue(Properties properties, String valueKey) {
    final String propertyValue = properties.getProperty(valueKey);

    if (CommonStringUtils.isBlank(propertyValue)) {
      throw new IllegalArgumentException(String.format(REQUIRED_PROPERTY_IS_ABSENT, valueKey));
    }

    return propertyValue;
  }
}
