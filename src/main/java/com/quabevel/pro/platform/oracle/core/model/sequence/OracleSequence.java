/*
 * Models a schema-level sequence whose fully qualified name goes through verifySequenceFqn both in
 * the constructor and in the static fqn factory, so both paths check it against the same database,
 * non-public schema and sequence category lists. The properties object supplies the identity flag
 * that canCreate weighs together with the regular-category test and the inherited schema-object
 * check.
 */
package com.quabevel.pro.platform.oracle.core.model.sequence;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;
import com.quabevel.pro.platform.oracle.core.model.multitenant.application.object.OracleObjectApplicationProperties;
import com.quabevel.pro.platform.oracle.core.model.schema.OracleDbObjectInSchema;
import lombok.Builder;
import lombok.Getter;

@Getter
public class OracleSequence implements OracleDbObjectInSchema {

    private final DbObjectFqn fqn;
    private final OracleSequenceProperties properties;
    private final OracleObjectApplicationProperties applicationProperties;

    @Builder(setterPrefix = "with")
    public OracleSequence(DbObjectFqn fqn, OracleSequenceProperties properties,
                          OracleObjectApplicationProperties applicationProperties) {
        // The field holds the result of verify, not the argument as given.
        this.fqn = verifySequenceFqn(fqn);
        this.properties = properties;
        this.applicationProperties = applicationProperties;
    }

    @Override
    public boolean isRegular() {
        // Compares the category reported by getCategory with SEQUENCES alone, so the system
        // sequence category does not count as regular.
        return getCategory() == EntityCategory.SEQUENCES;
    }

    public static DbObjectFqn fqn(DbObjectFqn schemaFqn, DbObjectName sequenceName) {
        // A schema FQN that is a system schema gets a SYSTEM_SEQUENCES component appended, any
        // other schema a SEQUENCES component.
        return verifySequenceFqn(schemaFqn
            .append(new FqnComponent(sequenceName, (schemaFqn.isObject(EntityCategory.SYSTEM_SCHEMAS)
                ? EntityCategory.SYSTEM_SEQUENCES
                : EntityCategory.SEQUENCES))));
    }

    @Override
    public boolean canCreate(MetadataReader metadataReader) {
        // A null identity flag counts as not an identity sequence, and the inherited check with
        // the reader runs only when both earlier tests pass.
        return isRegular()
            && (getProperties().getIsIdentitySequence() == null || !getProperties().getIsIdentitySequence())
            && OracleDbObjectInSchema.super.canCreate(metadataReader);
    }

    public static DbObjectFqn verifySequenceFqn(DbObjectFqn fqn) {
        return fqn.verify(OracleEntityCategories.ORACLE_DATABASE_CATEGORY_LIST,
            OracleEntityCategories.ORACLE_NON_PUBLIC_SCHEMA_CATEGORY_LIST,
            EntityCategory.SEQUENCE_CATEGORY_LIST);
    }
}
