/*
 * Builds PostgreSQL CREATE TABLE statements as CreateDbObject values. It covers a CREATE TABLE AS
 * that wraps a select query, a temporary variant, a LIKE copy of another table, and CREATE TABLE
 * PARTITION OF statements for each partition definition. Table options come from
 * RelationProperties: a true "unlogged" flag adds UNLOGGED, and a validated partition type with
 * its columns adds a PARTITION BY clause. Each CreateDbObject holds the statement, the target path
 * and a QueryRange built from the statement and the embedded select text or LIKE source. The
 * quoter is used only when naming partitions.
 */
package com.quabevel.pro.platform.postgres.core.sql.sqlgenerator.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.UniqueDbObjectNameGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectNameUtil;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.postgres.core.aginityscript.PostgresPartitionSupport;

import java.util.List;

import javax.annotation.Nonnull;

public record PostgresCreateTableSqlGenerator(SqlQuoter quoter) implements CreateTableSqlGenerator {

    @Override
    public CreateDbObject generateTable(final SqlPathSource sqlPathSource,
            RelationProperties properties,
                                  final String selectQuery) {
        // Builds a permanent table, so no TEMPORARY keyword is emitted, while the caller's
        // properties still control UNLOGGED and partitioning.
        return generateTableImpl(sqlPathSource.getSqlPath(), selectQuery, false, properties);
    }

    /**
     * Copies the structure of likeTable, and the QueryRange is tied to the LIKE source path rather
     * than to a query. For example, with unlogged true and no partition type, it yields "CREATE
     * UNLOGGED TABLE s.t", then "(LIKE s.src", then "INCLUDING ALL)", then an empty line.
     */
    public CreateDbObject generateTableLike(SqlPathSource sqlPathSource,
            RelationProperties properties, SqlPathSource likeTable) {
        var unlogged = getUnlogged(properties);
        var partitionBy = getPartitionBy(properties);

        var createTableQuery =
                """
                    CREATE %sTABLE %s
                    (LIKE %s
                    INCLUDING ALL)
                    %s
                    """.formatted(unlogged, sqlPathSource.getSqlPath(), likeTable.getSqlPath(), partitionBy);

        return new CreateDbObject(createTableQuery,
                sqlPathSource.getSqlPath(),
                QueryRange.of(createTableQuery, likeTable.getSqlPath()));
    }

    @Override
    public CreateDbObject generateTempTable(final DbObjectName dbObject, final String selectQuery) {
        // Passes empty RelationProperties, so temporary tables get neither UNLOGGED nor PARTITION
        // BY, and the bare object name is used instead of a schema path.
        return generateTableImpl(dbObject.getName(), selectQuery, true, new RelationProperties());
    }

    @Nonnull
    private static CreateDbObject generateTableImpl(final String sqlPath,
                                                    final String selectQuery,
                                                    final boolean temp,
                                                    RelationProperties properties) {
        // The trailing spaces in "TEMPORARY " and "UNLOGGED " let each prefix sit directly before
        // TABLE, and an empty prefix leaves "CREATE TABLE" intact.
        var temporary = temp ? "TEMPORARY " : "";
        var unlogged = getUnlogged(properties);
        var partitionBy = getPartitionBy(properties);

        // The text block has no newline after the final %s, so with no partitioning the statement
        // ends right after the closing parenthesis line.
        var createTableQuery =
                """
                    CREATE %s%sTABLE %s AS (
                    %s
                    )
                    %s""".formatted(temporary, unlogged, sqlPath, selectQuery, partitionBy);

        return new CreateDbObject(createTableQuery, sqlPath, QueryRange.of(createTableQuery, selectQuery));
    }

    private static String getUnlogged(RelationProperties properties) {
        // Comparing against Boolean.TRUE treats a missing (null) flag the same as false, so
        // UNLOGGED is added only for an explicit true.
        if (!Boolean.TRUE.equals(properties.getBoolean("unlogged"))) {
            return "";
        }
        return "UNLOGGED ";
    }

    private static String getPartitionBy(RelationProperties properties) {
        // A null partition type means the table is not partitioned, and the partition columns are
        // validated only when a type is present.
        var partitionType = PostgresPartitionSupport.validatePartitionType(properties);

        if (partitionType == null) {
            return "";
        }

        var partitionBy = PostgresPartitionSupport.validatePartitionBy(properties);
        // Uses the enum constant name as the method. For example, type RANGE with columns [a, b]
        // gives "PARTITION BY RANGE (a, b)".
        return "PARTITION BY %s (%s)".formatted(partitionType.name(), String.join(", ", partitionBy));
    }

    /**
     * Pairs the temporary partition name with the user-facing target name, so callers can later
     * map each temp partition to its final name.
     */
    public record CreatePartition(DbObjectName tempName, DbObjectName targetName, String createQuery) {}

    public List<CreatePartition> generateTablePartitions(SqlPathSource tempSqlPath,
                                                         List<PostgresPartitionSupport.PartitionDefinition> partitionDefinitions,
                                                         Integer maxTableNameLength,
                                                         UniqueDbObjectNameGenerator uniqueDbObjectNameGenerator) {
        // Keeps list order. Each definition gets a unique temp name derived from its name with the
        // "tmp" marker, limited by maxTableNameLength, and a target name parsed from the same user
        // input. The statement attaches the temp-named table to tempSqlPath using the definition's
        // own bound clause.
        return partitionDefinitions.stream()
                .map(def -> {
                    var tempName =
                            uniqueDbObjectNameGenerator.toUniqueEntityName(def.name(), "tmp",
                                    maxTableNameLength,
                                    quoter);
                    var targetName = DbObjectNameUtil.fromUserInput(def.name(), quoter);

                    return new CreatePartition(tempName, targetName,
                            """
                            CREATE TABLE %s PARTITION OF %s %s""".formatted(tempName.getName(), tempSqlPath.getSqlPath(), def.definition()));
                })
                .toList();
    }
}
