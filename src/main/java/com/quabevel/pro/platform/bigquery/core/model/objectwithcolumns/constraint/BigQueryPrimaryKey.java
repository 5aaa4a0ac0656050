/*
 * Models a BigQuery table's primary key and produces its create and drop SQL. The constructor
 * checks the FQN against the project, dataset, table, primary key chain. It also takes an
 * unmodifiable copy of the column list, so later changes to the caller's list do not reach the
 * key. Create and drop both target the owning table, found as the parent of the key's FQN and
 * resolved to a SQL path through the MetadataReader.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.constraint;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.HasOverrides;
import com.quabevel.pro.platform.api.model.constraint.PrimaryKey;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.api.model.sqlgenerator.Creatable;
import com.quabevel.pro.platform.api.model.sqlgenerator.Droppable;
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
import static com.quabevel.pro.platform.bigquery.core.sql.sqlgenerator.create.BigQueryConstraintSqlGenerator.generateCreatePrimaryKey;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;

@Getter
@ToString
public class BigQueryPrimaryKey implements PrimaryKey, BigQueryKey, HasOverrides, Creatable, Droppable {
    private final DbObjectFqn fqn;
    private final List<DbObjectName> columns;

    @Builder(setterPrefix = "with")
    public BigQueryPrimaryKey(DbObjectFqn fqn, List<DbObjectName> columns) {
        this.fqn = verifyPrimaryKeyFqn(fqn);
        // List.copyOf throws NullPointerException if columns or any of its elements is null.
        this.columns = List.copyOf(columns);
    }

    /**
     * Appends a PRIMARY_KEYS component named primaryKeyName to the table FQN and verifies the
     * four-level result.
     */
    public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName primaryKeyName) {
        return verifyPrimaryKeyFqn(tableFqn.append(new FqnComponent(primaryKeyName, PRIMARY_KEYS)));
    }

    private static DbObjectFqn verifyPrimaryKeyFqn(DbObjectFqn fqn) {
        return fqn.verify(PROJECTS, DATASETS, TABLES, PRIMARY_KEYS);
    }

    @Override
    public String generateCreate(MetadataReader metadataReader) {
        // Only the table path and the columns are passed; the key's own name is not part of the
        // create call.
        return generateCreatePrimaryKey(
                getBigQueryDbObjectInDatasetSqlPath(
                        metadataReader, getFqn().getParentFqnOrThrow()), columns);
    }

    @Override
    public String generateDrop(MetadataReader metadataReader) {
        // The drop call receives only the table path, with no constraint name.
        return BigQueryConstraintSqlGenerator.generateDropPrimaryKey(getBigQueryDbObjectInDatasetSqlPath(
                metadataReader, getFqn().getParentFqnOrThrow()));
    }

    @Override
    public Map<String, Object> getOverrides(MetadataReader metadataReader) {
        return getBigQueryDbObjectInDatasetOverrides(metadataReader, getFqn());
    }
}
