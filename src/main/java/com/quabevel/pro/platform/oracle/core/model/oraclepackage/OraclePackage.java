/*
 * Models a package as an immutable value carrying its name, description, properties and
 * application properties, plus a separate status and error list for the package and for its body.
 * The constructor runs the name through verifyTableFqn against the database, non-public schema and
 * package category lists. The static fqn method builds such a name under a schema, picking the
 * system or the ordinary package category. canCreate puts a status requirement in front of the
 * interface's default check.
 */
package com.quabevel.pro.platform.oracle.core.model.oraclepackage;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectError;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleDbObjectInSchema;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

public class OraclePackage
    implements OracleDbObjectInSchema, HasDescription
{
    @Getter
    private final DbObjectFqn fqn;
    @Getter
    private final String description;
    @Getter
    private final OraclePackageProperties properties;
    @Getter
    private final OracleObjectApplicationProperties applicationProperties;
    @Getter
    private final OracleObjectStatus status;
    /**
     * bodyStatus and bodyErrors describe the body independently of status and errors, so either
     * part can be present or invalid on its own.
     */
    @Getter
    private final OracleObjectStatus bodyStatus;
    @Getter
    private final List<OracleObjectError> errors;
    @Getter
    private final List<OracleObjectError> bodyErrors;


    @Builder(setterPrefix = "with")
    public OraclePackage(
        DbObjectFqn fqn,
        String description,
        OraclePackageProperties properties,
        OracleObjectApplicationProperties applicationProperties,
        OracleObjectStatus status,
        OracleObjectStatus bodyStatus,
        List<OracleObjectError> errors,
        List<OracleObjectError> bodyErrors)
    {
        this.fqn = verifyTableFqn(fqn);
        this.description = description;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
        this.status = status;
        this.bodyStatus = bodyStatus;
        this.errors = errors;
        this.bodyErrors = bodyErrors;
    }

    /**
     * True only for PACKAGES; a package under a system schema carries SYSTEM_PACKAGES and is not
     * regular.
     */
    @Override
    public boolean isRegular()
    {
        return getCategory() == OracleEntityCategories.PACKAGES;
    }

    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName packageName)
    {
        // Under a SYSTEM_SCHEMAS schema the new component gets SYSTEM_PACKAGES, otherwise
        // PACKAGES, and the result is then verified.
        return verifyTableFqn(
            schemaFqn.append(
                new FqnComponent(
                    packageName,
                    schemaFqn.isObject(EntityCategory.SYSTEM_SCHEMAS) ? OracleEntityCategories.SYSTEM_PACKAGES
                        : OracleEntityCategories.PACKAGES)));
    }

    @Override
    public boolean canCreate(MetadataReader metadataReader)
    {
        // A null status makes this false; because && short-circuits, the interface default is then
        // never consulted.
        return (status != null) && OracleDbObjectInSchema.super.canCreate(metadataReader);
    }

    /**
     * Public, so code outside this class can verify a package name without building a package; it
     * returns what verify yields.
     */
    public static DbObjectFqn verifyTableFqn(DbObjectFqn fqn)
    {
        return fqn.verify(
            OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
            OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
            OracleEntityCategories.PACKAGE_CATEGORY_LIST);
    }

    public static OraclePackageBuilder builder()
    {
        return new OraclePackageBuilder();
    }

}
