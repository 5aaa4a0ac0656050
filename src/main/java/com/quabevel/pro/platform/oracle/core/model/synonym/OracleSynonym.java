/*
 * Models an Oracle synonym, public or schema-owned, as a schema object with a fully qualified
 * name. The constructor and the static fqn factory both pass names through verifySynonymFqn, which
 * picks its rules from the name's own object category. The synonym's details live in
 * OracleSynonymProperties. isRegular narrows the interface's default canCreate check to the
 * SYNONYMS and PUBLIC_SYNONYMS categories.
 */
package com.quabevel.pro.platform.oracle.core.model.synonym;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleDbObjectInSchema;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYNONYMS;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_NON_PUBLIC_SYNONYM_CATEGORY_LIST;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_PUBLIC_SYNONYM_CATEGORIES;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.ORACLE_PUBLIC_SYNONYM_CATEGORY_LIST;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.PUBLIC;
import static com.quabevel.pro.platform.oracle.core.OracleEntityCategories.PUBLIC_SYNONYMS;

public class OracleSynonym implements OracleDbObjectInSchema {
    private final DbObjectFqn fqn;
    private final OracleSynonymProperties properties;
    private final OracleObjectApplicationProperties applicationProperties;

    public OracleSynonym(
            final DbObjectFqn fqn,
            final OracleSynonymProperties properties,
            final OracleObjectApplicationProperties applicationProperties) {
        // The name is stored only as returned by verifySynonymFqn, so its category path is checked
        // at construction.
        this.fqn = verifySynonymFqn(fqn);
        this.properties = properties;
        this.applicationProperties = applicationProperties;
    }

    @Override
    public boolean isRegular() {
        // True only for SYNONYMS and PUBLIC_SYNONYMS; any other synonym category gives false.
        return is(SYNONYMS, PUBLIC_SYNONYMS);
    }

    @Override
    public boolean canCreate(final MetadataReader metadataReader) {
        // isRegular is evaluated first, so the default OracleDbObjectInSchema check and its
        // metadata reading run only for regular synonyms.
        return isRegular() && OracleDbObjectInSchema.super.canCreate(metadataReader);
    }

    public static DbObjectFqn fqn(final DbObjectFqn schemaFqn,
                                  final DbObjectName synonymName,
                                  final EntityCategory synonymCategory) {
        // The category comes from the caller, not from the schema, so it decides which branch of
        // verifySynonymFqn the appended name takes.
        return verifySynonymFqn(schemaFqn.append(new FqnComponent(synonymName, synonymCategory)));
    }

    public static DbObjectFqn verifySynonymFqn(final DbObjectFqn fqn) {
        // If the fqn is an object in ORACLE_PUBLIC_SYNONYM_CATEGORIES, the PUBLIC level is
        // required in the middle. Otherwise a non-public schema and a non-public synonym category
        // are required. Both branches start from the database categories.
        return fqn.isObject(ORACLE_PUBLIC_SYNONYM_CATEGORIES)
                ? fqn.verify(ORACLE_DATABASE_CATEGORY_LIST, PUBLIC, ORACLE_PUBLIC_SYNONYM_CATEGORY_LIST)
                : fqn.verify(ORACLE_DATABASE_CATEGORY_LIST, ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST, ORACLE_NON_PUBLIC_SYNONYM_CATEGORY_LIST);
    }

    @Override
    public DbObjectFqn getFqn() {
        return fqn;
    }

    @Override
    public OracleSynonymProperties getProperties() {
        return properties;
    }

    @Override
    public OracleObjectApplicationProperties getApplicationProperties() {
        return applicationProperties;
    }
}
