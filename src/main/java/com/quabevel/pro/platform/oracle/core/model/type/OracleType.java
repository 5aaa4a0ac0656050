/*
 * Models an Oracle object type in a schema, with a description, type properties, application
 * properties, and status and error lists kept separately for the type and for its body. The
 * constructor and the static fqn factory both pass names through verifyTableFqn, which checks the
 * database, non-public schema and data type category levels. The factory derives the type's
 * category from its schema. isRegular and canCreate then use that category and the status to
 * decide what is a regular, creatable type.
 */
package com.quabevel.pro.platform.oracle.core.model.type;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasDescription;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.model.OracleObjectStatus;
import com.quabevel.pro.platform.oracle.core.model.error.OracleObjectError;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleDbObjectInSchema;
import lombok.Builder;
import lombok.Getter;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATA_TYPE_CATEGORY_LIST;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATA_TYPES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USER_DEFINED_DATA_TYPES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST;

@Getter
public class OracleType implements OracleDbObjectInSchema, HasDescription {
    private final DbObjectFqn fqn;
    private final String description;
    private final OracleTypeProperties properties;
    private final OracleObjectApplicationProperties applicationProperties;
    private final OracleObjectStatus status;
    private final OracleObjectStatus bodyStatus;
    private final List<OracleObjectError> errors;

    private final List<OracleObjectError> bodyErrors;

    /**
     * The Lombok builder uses prefixed setters, so callers write
     * OracleType.builder().withFqn(...).withStatus(...).build().
     */
    @Builder(setterPrefix = "with")
    public OracleType(
            final DbObjectFqn fqn,
            final String description,
            final OracleTypeProperties properties,
            final OracleObjectApplicationProperties applicationProperties,
            final OracleObjectStatus status,
            final OracleObjectStatus bodyStatus,
            final List<OracleObjectError> errors,
            final List<OracleObjectError> bodyErrors) {
        // The fqn is verified on construction, so the stored fqn has passed the same check as
        // names built by the fqn factory.
        this.fqn = verifyTableFqn(fqn);
        this.description = description;
        this.properties = properties;
        this.applicationProperties = applicationProperties;
        this.status = status;
        this.bodyStatus = bodyStatus;
        this.errors = errors;
        this.bodyErrors = bodyErrors;
    }

    @Override
    public boolean isRegular() {
        // System data types, which the factory assigns in system schemas, are not regular.
        return getCategory() == EntityCategory.USER_DEFINED_DATA_TYPES;
    }

    public static DbObjectFqn fqn(final DbObjectFqn schemaFqn, final DbObjectName typeName) {
        // The category is chosen from the schema. Under a SYSTEM_SCHEMAS object the name gets
        // SYSTEM_DATA_TYPES; anywhere else it gets USER_DEFINED_DATA_TYPES, the only category
        // isRegular accepts.
        return verifyTableFqn(schemaFqn.append(new FqnComponent(typeName,
                schemaFqn.isObject(SYSTEM_SCHEMAS)
                        ? SYSTEM_DATA_TYPES
                        : USER_DEFINED_DATA_TYPES)));
    }

    @Override
    public boolean canCreate(final MetadataReader metadataReader) {
        // A type with a null status is never creatable; the default OracleDbObjectInSchema check
        // runs only when a status is set.
        return status != null && OracleDbObjectInSchema.super.canCreate(metadataReader);
    }

    public static DbObjectFqn verifyTableFqn(final DbObjectFqn fqn) {
        // Unlike synonyms, there is no PUBLIC branch: every type name is checked against the
        // non-public schema categories.
        return fqn.verify(ORACLE_DATABASE_CATEGORY_LIST, ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST, DATA_TYPE_CATEGORY_LIST);
    }
}
