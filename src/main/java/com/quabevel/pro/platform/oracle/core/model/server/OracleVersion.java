/*
 * Immutable product name, version and status of the server, which bean-aware tools can build
 * through the named constructor parameters.
 */
package com.quabevel.pro.platform.oracle.core.model.server;

import com.quabevel.pro.platform.commonapi.model.Version;
import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

import java.beans.ConstructorProperties;

@Getter
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"productName", "version", "status"})))
@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
public class OracleVersion {
    // A shared instance with every part set to Unknown, usable where no real version is known.
    public static final OracleVersion EMPTY_ORACLE_VERSION = new OracleVersion("Unknown", new Version("Unknown"), "Unknown");

    String productName;
    Version version;
    String status;
}
