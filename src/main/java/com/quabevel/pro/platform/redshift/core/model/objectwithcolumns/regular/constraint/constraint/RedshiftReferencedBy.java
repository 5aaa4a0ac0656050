/*
 * Represents a foreign key as seen from the referenced table: the path hangs under this table,
 * while the referencing table is carried both as a field and as an extra object on the last path
 * component. verifyReferencedByFqn checks the path layout and then the table path held in that
 * extra object, and the constructor also checks referencedByTableFqn separately. CREATE SQL is
 * delegated to the Postgres-platform referenced-by DDL generator with the Redshift path function.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular.constraint.constraint;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.PostgresPlatformReferencedBy;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformForeignKeyProperties;
import com.quabevel.pro.platform.postgres.base.core.sql.sqlgenerator.PostgresPlatformReferencedByDdlGenerator;
import com.quabevel.pro.platform.redshift.core.model.HasRedshiftOverrides;
import com.quabevel.pro.platform.redshift.core.sql.RedshiftSqlPathAndOverridesGenerator;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCHEMAS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_CATEGORY_LIST;
import static com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.PostgresPlatformObjectWithColumnsUtil.verifyPostgresPlatformTableFqn;

@Getter
@ToString
public class RedshiftReferencedBy implements PostgresPlatformReferencedBy, HasRedshiftOverrides, Creatable {

    private final DbObjectFqn fqn;
    private final DbObjectFqn referencedByTableFqn;
    private final List<DbObjectName> columns;
    private final List<DbObjectName> referencedByColumns;
    private final PostgresPlatformForeignKeyProperties properties;

    @Builder(setterPrefix = "with")
    public RedshiftReferencedBy(DbObjectFqn fqn,
                                DbObjectFqn referencedByTableFqn,
                                List<DbObjectName> columns,
                                List<DbObjectName> referencedByColumns,
                                PostgresPlatformForeignKeyProperties properties) {
        this.fqn = verifyReferencedByFqn(fqn);
        this.referencedByTableFqn = verifyPostgresPlatformTableFqn(referencedByTableFqn);
        // Both column lists are stored by reference as passed, without copying.
        this.columns = columns;
        this.referencedByColumns = referencedByColumns;
        this.properties = properties;
    }

    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName foreignKeyName, DbObjectFqn referencedByTableFqn) {
        // Unlike the other constraint factories, the last component also carries
        // referencedByTableFqn, so two references with the same foreign-key name but different
        // referencing tables yield distinct paths.
        return verifyReferencedByFqn(tableFqn.append(new FqnComponentWithExtraObject(foreignKeyName, REFERENCED_BY, referencedByTableFqn)));
    }

    private static DbObjectFqn verifyReferencedByFqn(DbObjectFqn fqn) {
        // The value returned by verify is not used; the method returns the fqn it was given once
        // both checks have run.
        fqn.verify(DATABASES, SCHEMAS, TABLE_CATEGORY_LIST, REFERENCED_BY);
        // The cast relies on the extra object being a DbObjectFqn, as the fqn factory puts there;
        // any other type raises ClassCastException.
        verifyPostgresPlatformTableFqn((DbObjectFqn) fqn.getExtraObjectOrThrow());
        return fqn;
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // The metadata reader is ignored; the generator works only from this object and the
        // Redshift path function.
        return new PostgresPlatformReferencedByDdlGenerator<>(this,
                RedshiftSqlPathAndOverridesGenerator::getRedshiftObjectInSchemaSqlPath).generate();
    }
}
