/*
 * Runs as the logged-in Subject. It acquires a Kerberos client credential for the user, then sets
 * up and disposes a GSS context aimed at the service principal. Finally it asks the JDBC driver to
 * connect with the augmented URL and the caller's properties.
 */
package com.quabevel.pro.platform.commonapi.connection.auth.kerberos;

import java.beans.ConstructorProperties;
import java.security.PrivilegedAction;
import java.sql.Driver;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;

import org.ietf.jgss.GSSContext;
import org.ietf.jgss.GSSCredential;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.GSSManager;
import org.ietf.jgss.GSSName;
import org.ietf.jgss.Oid;

/**
 * Lombok generates a constructor over the five uninitialised final fields in declaration order,
 * matching the listed names.
 */
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"userPrincipal", "driver", "connectionURL",
    "principal", "properties"})))
public class TicketedConnectionCreatorAction implements PrivilegedAction {
  private static final Oid KERB_V5_OID;
  private static final Oid KRB5_PRINCIPAL_NAME_OID;

  // 24 hours, that is 24 * 3600 = 86400 seconds, requested as the client credential's lifetime.
  private final int ticketLifeTimeInSeconds = (int) TimeUnit.HOURS.toSeconds(24);
  private final String userPrincipal;
  private final Driver driver;
  private final String connectionURL;
  private final String principal;
  private final Properties properties;

  static {
    // The Oid constructor throws a checked GSSException, which cannot escape a static initializer,
    // so it is rethrown unchecked and class initialization fails.
    try {
      KERB_V5_OID = new Oid("1.2.840.113554.1.2.2");
      KRB5_PRINCIPAL_NAME_OID = new Oid("1.2.840.113554.1.2.2.1");
    } catch (GSSException ex) {
      throw new IllegalArgumentException(ex);
    }
  }

  // Any failure, including an SQLException from the driver, is wrapped in IllegalStateException
  // because PrivilegedAction.run cannot throw checked exceptions.
  @Override
  public Object run() {
    try {
      createTicket();

      return driver.connect(connectionURL, properties);
    } catch (Exception ex) {
      throw new IllegalStateException(ex);
    }
  }

  private void createTicket() throws GSSException {
    GSSManager manager = GSSManager.getInstance();

    GSSName clientName = manager.createName(userPrincipal, KRB5_PRINCIPAL_NAME_OID);
    GSSCredential clientCred = manager.createCredential(clientName, ticketLifeTimeInSeconds, KERB_V5_OID,
        GSSCredential.INITIATE_ONLY);

    GSSName serverName = manager.createName(principal, KRB5_PRINCIPAL_NAME_OID);
    GSSContext context = manager.createContext(serverName, KERB_V5_OID, clientCred, GSSContext.DEFAULT_LIFETIME);

    context.requestMutualAuth(true);
    context.requestConf(false);
    context.requestInteg(true);

    context.dispose();
  }
}
