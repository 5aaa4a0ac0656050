/*
 * Models one version of an application as a DbObject with its properties. The static fqn helper
 * appends a VERSIONS component, named by the version string, to an application FQN and checks the
 * resulting path.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant.application;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import lombok.Getter;

import java.beans.ConstructorProperties;

@SuppressWarnings("PMD.BeanMembersShouldSerialize")
@Getter
public class OracleApplicationVersion implements DbObject {
    private final DbObjectFqn fqn;
    private final OracleApplicationVersionProperties properties;

    /**
     * The version string is used as the component name, so version "1.0" yields a VERSIONS
     * component named "1.0" under the application.
     */
    public static DbObjectFqn fqn(DbObjectFqn applicationFqn, String version) {
        return verifyDatabaseFqn(applicationFqn.append(new FqnComponent(new DbObjectName(version), OracleEntityCategories.VERSIONS)));
    }

    private static DbObjectFqn verifyDatabaseFqn(DbObjectFqn fqn) {
        // The expected path is application root, then application, then version, mirroring the
        // patch path but with VERSIONS as the last category.
        return fqn.verify(OracleEntityCategories.APPLICATION_ROOTS, OracleEntityCategories.APPLICATIONS, OracleEntityCategories.VERSIONS);
    }

    @ConstructorProperties({"fqn", "properties"})
    public OracleApplicationVersion(final DbObjectFqn fqn, final OracleApplicationVersionProperties properties) {
        this.fqn = fqn;
        this.properties = properties;
    }
}
