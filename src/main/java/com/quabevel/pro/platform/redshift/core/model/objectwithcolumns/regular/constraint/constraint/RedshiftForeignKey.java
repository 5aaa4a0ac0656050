/*
 * Represents a Redshift foreign-key constraint as its own path, the referenced table's path, the
 * local and referenced column lists, and shared Postgres-platform foreign-key properties. Both the
 * constructor and the static fqn factory run verifyForeignKeyFqn, so a built key's path has
 * database, schema, table-category and FOREIGN_KEYS components. The referenced table path is
 * checked with the shared Postgres-platform table verifier. CREATE SQL comes from the
 * Postgres-platform foreign-key DDL generator, with Redshift supplying how an object inside a
 * schema is written as a SQL path.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformForeignKey;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformForeignKeyProperties;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformForeignKeyDdlGenerator;
import com.quabevel.pro.platform.redshift.core.model.HasRedshiftOverrides;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_CATEGORY_LIST;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.PostgresPlatformObjectWithColumnsUtil.verifyPostgresPlatformTableFqn;

/**
 * FOREIGN KEY .. REFERENCES constraint
 */
@Getter
@ToString
public class RedshiftForeignKey implements PostgresPlatformForeignKey, HasRedshiftOverrides, Creatable {

    private final DbObjectFqn fqn;
    private final DbObjectFqn referencedTableFqn;
    /**
     * Held by reference exactly as passed, as is referencedColumns; RedshiftPrimaryKey by contrast
     * copies its column list.
     */
    private final List<DbObjectName> columns;
    private final List<DbObjectName> referencedColumns;
    private final PostgresPlatformForeignKeyProperties properties;

    @Builder(setterPrefix = "with")
    public RedshiftForeignKey(DbObjectFqn fqn,
                              DbObjectFqn referencedTableFqn,
                              List<DbObjectName> columns,
                              List<DbObjectName> referencedColumns,
                              PostgresPlatformForeignKeyProperties properties) {
        this.fqn = verifyForeignKeyFqn(fqn);
        // The referenced table is verified with the Postgres-platform table rule rather than a
        // Redshift-specific one, and the verified value is what is kept.
        this.referencedTableFqn = verifyPostgresPlatformTableFqn(referencedTableFqn);
        this.columns = columns;
        this.referencedColumns = referencedColumns;
        this.properties = properties;
    }

    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName foreignKeyName) {
        // For example, a table path plus the name fk1 gives that table path with one more
        // component, fk1 under FOREIGN_KEYS, which is then verified before being returned.
        return verifyForeignKeyFqn(tableFqn.append(new FqnComponent(foreignKeyName, FOREIGN_KEYS)));
    }

    private static DbObjectFqn verifyForeignKeyFqn(DbObjectFqn fqn) {
        return fqn.verify(DATABASES, SCHEMAS, TABLE_CATEGORY_LIST, FOREIGN_KEYS);
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // The metadata reader is not used; the generator gets this key and a method reference that
        // turns an object in a schema into its Redshift SQL path.
        return new PostgresPlatformForeignKeyDdlGenerator<>(this,
                RedshiftSqlPathAndOverridesGenerator::getRedshiftObjectInSchemaSqlPath).generate();
    }
}
