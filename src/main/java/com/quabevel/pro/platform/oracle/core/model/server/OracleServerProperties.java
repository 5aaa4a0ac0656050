/*
 * Connection details of the server: host, service name and instance name. The all-arguments
 * constructor is package-private, so code outside this package creates instances through the
 * builder.
 */
package com.quabevel.pro.platform.oracle.core.model.server;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

import java.beans.ConstructorProperties;

@Getter
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE,
    onConstructor = @__(@ConstructorProperties({"host", "serviceName", "instanceName"})))
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
public class OracleServerProperties {

    String host;
    String serviceName;
    String instanceName;
}
