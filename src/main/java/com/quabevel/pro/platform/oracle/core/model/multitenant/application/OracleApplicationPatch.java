/*
 * Models one patch of an application as a DbObject with its properties. The static fqn helper
 * builds the patch identifier under an application FQN, using the patch number as the component
 * name.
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
public class OracleApplicationPatch implements DbObject {
    private final DbObjectFqn fqn;
    private final OracleApplicationPatchProperties properties;

    /**
     * The patch number becomes the component name as decimal text, so 42 becomes "42"; a null
     * patchNumber throws NullPointerException when it is unboxed for Long.toString.
     */
    public static DbObjectFqn fqn(DbObjectFqn applicationFqn, Long patchNumber) {
        return verifyDatabaseFqn(applicationFqn.append(new FqnComponent(new DbObjectName(Long.toString(patchNumber)), OracleEntityCategories.APPLICATION_PATCHES)));
    }

    private static DbObjectFqn verifyDatabaseFqn(DbObjectFqn fqn) {
        // The expected path is application root, then application, then patch, so applicationFqn
        // should itself be an application FQN such as one built by OracleApplication.fqn.
        return fqn.verify(OracleEntityCategories.APPLICATION_ROOTS, OracleEntityCategories.APPLICATIONS, OracleEntityCategories.APPLICATION_PATCHES);
    }

    @ConstructorProperties({"fqn", "properties"})
    public OracleApplicationPatch(final DbObjectFqn fqn, final OracleApplicationPatchProperties properties) {
        this.fqn = fqn;
        this.properties = properties;
    }
}
