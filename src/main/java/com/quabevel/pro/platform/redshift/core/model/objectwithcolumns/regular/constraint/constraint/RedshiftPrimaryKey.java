/*
 * Represents a Redshift primary-key constraint as its path, its column list and shared
 * Postgres-platform indexed-constraint properties. The constructor and the static fqn factory both
 * run verifyPrimaryKeyFqn, so the path must follow the database, schema, table-category,
 * PRIMARY_KEYS layout. CREATE SQL is produced by the Postgres-platform primary-key DDL generator,
 * given a Redshift function for writing schema-qualified object paths.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformPrimaryKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexedConstraintProperties;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformPrimaryKeyDdlGenerator;
import com.quabevel.pro.platform.redshift.core.model.HasRedshiftOverrides;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_CATEGORY_LIST;

/**
 * PRIMARY KEY constraint
 */
@Getter
@ToString
public class RedshiftPrimaryKey implements PostgresPlatformPrimaryKey, HasRedshiftOverrides, Creatable {

    private final DbObjectFqn fqn;
    private final List<DbObjectName> columns;
    private final PostgresPlatformIndexedConstraintProperties properties;

    @Builder(setterPrefix = "with")
    public RedshiftPrimaryKey(DbObjectFqn fqn,
                              List<DbObjectName> columns,
                              PostgresPlatformIndexedConstraintProperties properties) {
        this.fqn = verifyPrimaryKeyFqn(fqn);
        // List.copyOf makes an unmodifiable copy and throws NullPointerException when columns or
        // any element in it is null, so a key cannot be built without a complete column list.
        this.columns = List.copyOf(columns);
        this.properties = properties;
    }

    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName primaryKeyName) {
        // The key name is appended to the table path under PRIMARY_KEYS and the result is verified
        // like a constructed key's path.
        return verifyPrimaryKeyFqn(tableFqn.append(new FqnComponent(primaryKeyName, PRIMARY_KEYS)));
    }

    private static DbObjectFqn verifyPrimaryKeyFqn(DbObjectFqn fqn) {
        return fqn.verify(DATABASES, SCHEMAS, TABLE_CATEGORY_LIST, PRIMARY_KEYS);
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // The reader argument goes unused; only this key and the Redshift path function reach the
        // generator.
        return new PostgresPlatformPrimaryKeyDdlGenerator<>(this,
                RedshiftSqlPathAndOverridesGenerator::getRedshiftObjectInSchemaSqlPath).generate();
    }
}
