/*
 * Immutable holder of the Kerberos settings derived from connection parameters. Lombok makes the
 * fields private and final with getters, while @NonFinal leaves the class open to subclassing.
 */
package com.quabevel.pro.platform.commonapi.connection.auth.kerberos.property;

import java.beans.ConstructorProperties;

import lombok.AllArgsConstructor;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"isKerberized", "kdc", "serviceName", "realm",
    "principal", "preAuthenticatedSubject"})))
public class KerberosProperties {
  boolean isKerberized;
  String kdc;
  String serviceName;
  String realm;
  String principal;
  boolean preAuthenticatedSubject;
}
