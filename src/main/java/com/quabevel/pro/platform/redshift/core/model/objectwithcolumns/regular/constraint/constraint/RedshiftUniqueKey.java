/*
 * Models a Redshift unique-key constraint as an immutable value: its name path, its ordered key
 * columns and shared Postgres-platform constraint properties. The constructor, reached through the
 * Lombok builder with "with"-prefixed setters, checks the path and copies the columns. The static
 * fqn helper builds a matching path from a table path. generateCreate hands this object to the
 * common Postgres-platform unique-key DDL generator, passing the Redshift in-schema SQL path
 * function so the emitted names follow Redshift rules.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformUniqueKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformIndexedConstraintProperties;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformUniqueKeyDdlGenerator;
import com.quabevel.pro.platform.redshift.core.model.HasRedshiftOverrides;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

@Getter
@ToString
public class RedshiftUniqueKey implements PostgresPlatformUniqueKey,
        HasRedshiftOverrides, Creatable {
    private final DbObjectFqn fqn;
    private final List<DbObjectName> columns;
    private final PostgresPlatformIndexedConstraintProperties properties;

    @Builder(builderClassName = "RedshiftUniqueKeyBuilder", setterPrefix = "with", buildMethodName = "build")
    public RedshiftUniqueKey(final DbObjectFqn fqn, final List<DbObjectName> columns,
                             final PostgresPlatformIndexedConstraintProperties properties) {
        // The path must run database, schema, a table category, then unique key. A path built for
        // another object kind is checked here before it is stored.
        this.fqn = verifyUniqueConstraintFqn(fqn);
        // List.copyOf stores an unmodifiable snapshot, so later changes to the caller's list don't
        // reach the key. It throws NullPointerException for a null list or null column.
        this.columns = List.copyOf(columns);
        this.properties = properties;
    }

    /**
     * For a table path db.schema.orders and name uq_id, this appends uq_id tagged UNIQUE_KEYS,
     * giving db.schema.orders.uq_id, and checks the result like the constructor does.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName uniqueConstraintName) {
        return verifyUniqueConstraintFqn(tableFqn.append(new FqnComponent(uniqueConstraintName, EntityCategory.UNIQUE_KEYS)));
    }

    private static DbObjectFqn verifyUniqueConstraintFqn(DbObjectFqn fqn) {
        return fqn.verify(EntityCategory.DATABASES, EntityCategory.SCHEMAS, EntityCategory.TABLE_CATEGORY_LIST,
                EntityCategory.UNIQUE_KEYS);
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // The DDL layout comes from the shared generator. Only the way the object path is rendered
        // comes from Redshift, through the method reference.
        return new PostgresPlatformUniqueKeyDdlGenerator<>(this, RedshiftSqlPathAndOverridesGenerator::getRedshiftObjectInSchemaSqlPath).generate();
    }
}
