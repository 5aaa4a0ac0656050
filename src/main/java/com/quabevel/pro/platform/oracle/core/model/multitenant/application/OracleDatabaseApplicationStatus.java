/*
 * Immutable triple of an application name, its version string and an OracleApplicationStatus, with
 * Lombok-generated getters. The public constructor stores its arguments as given, without checks.
 * @ConstructorProperties maps the parameters, in order, to those property names.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant.application;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Getter;

import java.beans.ConstructorProperties;

@Getter
public class OracleDatabaseApplicationStatus {
    private final DbObjectName applicationName;
    private final String version;
    private final OracleApplicationStatus status;

    @ConstructorProperties({
            "applicationName", "version", "status"
    })
    public OracleDatabaseApplicationStatus(final DbObjectName applicationName, final String version, final OracleApplicationStatus status) {
        this.applicationName = applicationName;
        this.version = version;
        this.status = status;
    }
}
