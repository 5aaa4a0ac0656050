/*
 * Models a foreign key seen from the table it points at. The FQN sits under the referenced table,
 * and referencedByTableFqn names the table that holds the key. Its create and drop SQL are
 * therefore issued against referencedByTableFqn, with the roles of the two column lists swapped
 * relative to BigQueryForeignKey. The FQN's last component also carries the referencing table's
 * FQN as an extra object, and that FQN is checked as a table FQN alongside the project, dataset,
 * table, referenced-by chain.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.ReferencedBy;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponentWithExtraObject;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.BigQueryTable;
import com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.create.BigQueryConstraintSqlGenerator;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.List;
import java.util.Map;

import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.DATASETS;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.PROJECTS;
import static com.quabevel.pro.platform.bigquery.core.sql.BigQuerySqlPathAndOverridesGenerator.getBigQueryDbObjectInDatasetOverrides;
import static com.quabevel.pro.platform.bigquery.core.sql.BigQuerySqlPathAndOverridesGenerator.getBigQueryDbObjectInDatasetSqlPath;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;

@Getter
@ToString
public class BigQueryReferencedBy implements ReferencedBy, BigQueryKey, HasOverrides, Creatable, Droppable {
    private final DbObjectFqn fqn;
    /**
     * Table that owns the foreign key; it is checked as a table FQN in the constructor.
     */
    private final DbObjectFqn referencedByTableFqn;
    private final List<DbObjectName> columns;
    /**
     * columns belong to the parent, referenced table; referencedByColumns belong to the
     * referencing table.
     */
    private final List<DbObjectName> referencedByColumns;

    @Builder(setterPrefix = "with")
    public BigQueryReferencedBy(DbObjectFqn fqn,
                                DbObjectFqn referencedByTableFqn,
                                List<DbObjectName> columns,
                                List<DbObjectName> referencedByColumns) {
        this.fqn = verifyReferencedByFqn(fqn);
        this.referencedByTableFqn = BigQueryTable.verifyTableFqn(referencedByTableFqn);
        this.columns = columns;
        this.referencedByColumns = referencedByColumns;
    }

    /**
     * Appends a REFERENCED_BY component named after the foreign key, which also carries
     * referencedByTableFqn as its extra object, then verifies the result.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn,
                                  DbObjectName foreignKeyName,
                                  DbObjectFqn referencedByTableFqn) {
        return verifyReferencedByFqn(tableFqn
                .append(new FqnComponentWithExtraObject(foreignKeyName, REFERENCED_BY, referencedByTableFqn)));
    }

    private static DbObjectFqn verifyReferencedByFqn(DbObjectFqn fqn) {
        // Two checks run in turn: first the category chain, then the extra object. The extra
        // object is cast to DbObjectFqn, so it must be one, and the input fqn itself is returned.
        fqn.verify(PROJECTS, DATASETS, TABLES, REFERENCED_BY);
        BigQueryTable.verifyTableFqn((DbObjectFqn) fqn.getExtraObjectOrThrow());
        return fqn;
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // The referencing table becomes the owner: its path and referencedByColumns form the local
        // side, while the parent table path with columns forms the referenced side.
        return BigQueryConstraintSqlGenerator.generateCreateForeignKey(
                getBigQueryDbObjectInDatasetSqlPath(metadataReader, referencedByTableFqn),
                getObjectName(),
                referencedByColumns,
                getBigQueryDbObjectInDatasetSqlPath(metadataReader, fqn.getParentFqnOrThrow()),
                columns);
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        // Drops by constraint name on the referencing table, where the foreign key is defined.
        return BigQueryConstraintSqlGenerator.generateDropForeignKey(
                getBigQueryDbObjectInDatasetSqlPath(metadataReader, referencedByTableFqn),
                getObjectName());
    }

    @Override
    public Map<String, Object> getOverrides(MetadataReader metadataReader) {
        return getBigQueryDbObjectInDatasetOverrides(metadataReader, getFqn());
    }
}
