/*
 * Models an application defined in an application root, identified by an FQN and carrying its
 * properties. The static fqn helper builds that identifier by appending an APPLICATIONS component
 * to the application root's FQN and checking the resulting category order.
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
public class OracleApplication implements DbObject {
    private final DbObjectFqn fqn;
    private final OracleApplicationProperties properties;

    /**
     * The appended component uses the APPLICATIONS category, and the result is checked against the
     * path application root, then application.
     */
    public static DbObjectFqn fqn(DbObjectFqn applicationRootFqn, DbObjectName applicationName) {
        return verifyApplicationFqn(applicationRootFqn.append(new FqnComponent(applicationName, OracleEntityCategories.APPLICATIONS)));
    }

    private static DbObjectFqn verifyApplicationFqn(DbObjectFqn fqn) {
        // Passes the categories the FQN must follow, in order, to verify.
        return fqn.verify(OracleEntityCategories.APPLICATION_ROOTS, OracleEntityCategories.APPLICATIONS);
    }

    @Override
    public String toString() {
        // getName is inherited from DbObject; an application named HR prints as "HR
        // (OracleApplication)".
        return getName() + " (" + this.getClass().getSimpleName() + ")";
    }

    @ConstructorProperties({"fqn", "properties"})
    public OracleApplication(final DbObjectFqn fqn, final OracleApplicationProperties properties) {
        this.fqn = fqn;
        this.properties = properties;
    }
}
