/*
 * Models a foreign-key constraint on a BigQuery table and turns it into create and drop SQL. The
 * constructor runs the key's own FQN through verify with the project, dataset, table, foreign key
 * chain, and the referenced table's FQN through the table check, so every instance holds checked
 * paths. For SQL, the parent of the key's FQN gives the owning table. Both table FQNs are resolved
 * to SQL paths through the MetadataReader before being handed to BigQueryConstraintSqlGenerator.
 * getOverrides resolves overrides from the key's own FQN in the same way.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.api.model.constraint.foreignkey.ForeignKey;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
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
import static com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.create.BigQueryConstraintSqlGenerator.generateCreateForeignKey;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;

@Getter
@ToString
public class BigQueryForeignKey implements ForeignKey, BigQueryKey, HasOverrides, Creatable, Droppable {
    /**
     * Full path of the constraint; its parent is the table that owns the key.
     */
    private final DbObjectFqn fqn;
    private final DbObjectFqn referencedTableFqn;
    private final List<DbObjectName> columns;
    /**
     * Both column lists are stored as passed and handed, in this order, to
     * generateCreateForeignKey.
     */
    private final List<DbObjectName> referencedColumns;

    @Builder(setterPrefix = "with")
    public BigQueryForeignKey(
            DbObjectFqn fqn,
            DbObjectFqn referencedTableFqn,
            List<DbObjectName> columns,
            List<DbObjectName> referencedColumns) {
        this.fqn = verifyForeignKeyFqn(fqn);
        this.referencedTableFqn = BigQueryTable.verifyTableFqn(referencedTableFqn);
        this.columns = columns;
        this.referencedColumns = referencedColumns;
    }

    /**
     * Appends a FOREIGN_KEYS component named foreignKeyName to tableFqn and verifies the result.
     * For example, a project, dataset, table path plus name fk gains a fourth component.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName foreignKeyName) {
        return verifyForeignKeyFqn(tableFqn.append(new FqnComponent(foreignKeyName, FOREIGN_KEYS)));
    }

    private static DbObjectFqn verifyForeignKeyFqn(DbObjectFqn fqn) {
        return fqn.verify(PROJECTS, DATASETS, TABLES, FOREIGN_KEYS);
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // Argument order is owning table path, constraint name, local columns, referenced table
        // path, referenced columns. getParentFqnOrThrow strips the key component to reach the
        // owning table.
        return generateCreateForeignKey(
                getBigQueryDbObjectInDatasetSqlPath(metadataReader, fqn.getParentFqnOrThrow()),
                getObjectName(),
                columns,
                getBigQueryDbObjectInDatasetSqlPath(metadataReader, referencedTableFqn),
                referencedColumns);
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        // Dropping needs only the owning table path and the constraint name, not the columns or
        // the referenced table.
        return BigQueryConstraintSqlGenerator.generateDropForeignKey(
                getBigQueryDbObjectInDatasetSqlPath(metadataReader, getFqn().getParentFqnOrThrow()), getObjectName());
    }

    @Override
    public Map<String, Object> getOverrides(MetadataReader metadataReader) {
        return getBigQueryDbObjectInDatasetOverrides(metadataReader, getFqn());
    }
}
