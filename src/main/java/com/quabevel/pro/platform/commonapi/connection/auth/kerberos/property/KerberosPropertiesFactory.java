/*
 * Turns generic connection parameters into a KerberosProperties value. When the kerberized flag is
 * true, it reads the KDC host, realm and service name, derives the service principal from them,
 * and reads the pre-authenticated-subject flag. In every other case it returns a disabled instance
 * with null strings and both flags false.
 */
package com.quabevel.pro.platform.commonapi.connection.auth.kerberos.property;

import static com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosUtil.CONNECTION_PARAMETER_KERBEROS_KDC;
import static com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosUtil.CONNECTION_PARAMETER_KERBEROS_REALM;
import static com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosUtil.CONNECTION_PARAMETER_KERBEROS_SERVICE_NAME;
import static com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosUtil.INFO_PARAMETER_IS_KERBERIZED_CONNECTION;
import static com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosUtil.INFO_PARAMETER_KERBEROS_PRE_AUTHENTICATED_SUBJECT;
import static com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosUtil.LABEL_HOST_FQDN;
import static com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosUtil.LABEL_IS_KERBERIZED;
import static com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosUtil.LABEL_KERBEROS_PRE_AUTHENTICATED_SUBJECT;
import static com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosUtil.LABEL_REALM;
import static com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosUtil.LABEL_SERVICE_NAME;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.auth.kerberos.KerberosUtil;

public final class KerberosPropertiesFactory {
  private KerberosPropertiesFactory() {
    // Utility final class
  }

  public static KerberosProperties createKerberosProperties(ConnectionParameters connectionParameters) {
    // An absent flag and an explicit false both fall through the filter to orElseGet, so only an
    // explicit true enables Kerberos.
    return connectionParameters.getBooleanValue(INFO_PARAMETER_IS_KERBERIZED_CONNECTION, LABEL_IS_KERBERIZED)
        .filter(isKerberized -> isKerberized).map(isKerberized -> {
          String kdc = connectionParameters.getExistingStringValue(CONNECTION_PARAMETER_KERBEROS_KDC, LABEL_HOST_FQDN);
          String realm = connectionParameters.getExistingStringValue(CONNECTION_PARAMETER_KERBEROS_REALM, LABEL_REALM);
          String serviceName =
              connectionParameters.getExistingStringValue(CONNECTION_PARAMETER_KERBEROS_SERVICE_NAME, LABEL_SERVICE_NAME);
          // The KDC host doubles as the host part of the principal; for example, service "svc",
          // kdc "k1" and realm "R" give "svc/k1@R".
          String principal = KerberosUtil.getPrincipal(serviceName, kdc, realm);

          // Defaults to true when the parameter is not supplied; the Boolean is then unboxed into
          // the constructor's boolean.
          Boolean preAuthenticatedSubject = connectionParameters
              .getBooleanValue(INFO_PARAMETER_KERBEROS_PRE_AUTHENTICATED_SUBJECT, LABEL_KERBEROS_PRE_AUTHENTICATED_SUBJECT).orElse(true);

          return new KerberosProperties(true, kdc, serviceName, realm, principal, preAuthenticatedSubject);
        }).orElseGet(() -> new KerberosProperties(false, null, null, null, null, false));
  }
}
