/*
 * Builds CREATE TABLE ... AS statements around a select query, for normal and temporary tables,
 * adding Yellowbrick's distribution, sort or cluster, and partitioning clauses taken from relation
 * properties. Both public methods route through one implementation. It resolves the properties,
 * assembles the optional clauses in a fixed order and records where the select sits in the result.
 * The quoter is applied only to cluster and partition column names.
 */
package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateDbObject;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.CreateTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.QueryRange;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickPublicationPropertiesSupport.YellowbrickPublicationProperties;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickPublicationPropertiesSupport.YellowbrickPublicationProperties.HashPartitioningProperties;
import com.quabevel.pro.yellowbrick.sqlscript.YellowbrickPublicationPropertiesSupport.YellowbrickPublicationProperties.RangePartitioningProperties;

import java.util.stream.Collectors;

public record YellowbrickCreateTableSqlGenerator(SqlQuoter quoter) implements CreateTableSqlGenerator {
    @Override
    public CreateDbObject generateTable(SqlPathSource sqlPathSource, RelationProperties properties, String selectQuery) {
        // The target name is the source's SQL path as given, with no quoting applied here.
        return generateTableImpl(sqlPathSource.getSqlPath(), selectQuery, properties, false);
    }

    @Override
    public CreateDbObject generateTempTable(DbObjectName name, String selectQuery) {
        // Temporary tables always get a fresh RelationProperties, so no caller settings reach
        // them.
        return generateTableImpl(name.getName(), selectQuery, new RelationProperties(), true);
    }

    private CreateDbObject generateTableImpl(String sqlPath, String selectQuery, RelationProperties properties, boolean temp) {
        var publicationProperties = YellowbrickPublicationPropertiesSupport.resolveProperties(properties);
        // Each optional clause ends with a newline except the partition clause, and strip removes
        // the trailing newline left when later clauses are empty. E.g. a temporary table t over
        // SELECT 1 with no clauses gives CREATE TEMPORARY TABLE t AS (, then SELECT 1, then ), on
        // three lines.
        String createTableQuery = "CREATE %sTABLE %s AS (\n%s\n)\n%s%s%s".formatted(
                (temp ? "TEMPORARY " : ""),
                sqlPath,
                selectQuery,
                getDistributeOnPart(publicationProperties),
                getSortOnOrClusterOnPart(publicationProperties),
                getPartitionByPart(publicationProperties)
        ).strip();
        // The range is built from the finished statement and the embedded select text.
        return new CreateDbObject(createTableQuery, sqlPath, QueryRange.of(createTableQuery, selectQuery));
    }

    private static String getDistributeOnPart(YellowbrickPublicationProperties publicationProperties) {
        // The distribution value is inserted verbatim, unlike cluster columns, which pass through
        // the quoter.
        if (publicationProperties.distributeOn() != null) {
            return "DISTRIBUTE ON %s\n".formatted(publicationProperties.distributeOn());
        } else {
            return "";
        }
    }

    private String getSortOnOrClusterOnPart(YellowbrickPublicationProperties publicationProperties) {
        // Sort takes precedence: when both sort and cluster values are set, only SORT ON is
        // written. The sort value goes in verbatim, while each cluster column is quoted if not
        // already; e.g. columns a and b give CLUSTER ON (a, b), with any quoting the quoter adds.
        if (publicationProperties.sortOn() != null) {
            return "SORT ON (%s)\n".formatted(publicationProperties.sortOn());
        } else if (publicationProperties.clusterOn() != null) {
            return "CLUSTER ON (%s)\n".formatted(
                    publicationProperties.clusterOn().stream()
                            .map(quoter::quoteIdentifierIfNotQuoted)
                            .collect(Collectors.joining(", "))
            );
        } else {
            return "";
        }
    }

    private String getPartitionByPart(YellowbrickPublicationProperties publicationProperties) {
        if (publicationProperties.partitioningProperties() != null) {
            // Each partitioning spec becomes one line inside PARTITION BY, separated by a comma
            // and a newline; no trailing newline is added because this clause comes last.
            return "PARTITION BY (\n%s\n)".formatted(
                    publicationProperties.partitioningProperties().stream()
                            .map(pp -> switch (pp) {
                                // E.g. column id, 8 partitions and the null flag give HASH (id
                                // WITH 8 PARTITIONS, IS NULL), with id quoted as the quoter
                                // decides.
                                case HashPartitioningProperties hash -> "HASH (%s WITH %s PARTITIONS%s)".formatted(
                                        quoter.quoteIdentifierIfNotQuoted(hash.column()),
                                        hash.numberOfPartitions(),
                                        (hash.isNull() ? ", IS NULL" : "")
                                );
                                // Start, end and interval go in verbatim, and OUTSIDE RANGE comes
                                // before IS NULL; e.g. column d, start 1, end 100, interval 10 and
                                // both flags give RANGE (d BETWEEN 1 AND 100 EACH 10, OUTSIDE
                                // RANGE, IS NULL).
                                case RangePartitioningProperties range -> "RANGE (%s BETWEEN %s AND %s EACH %s%s%s)".formatted(
                                        quoter.quoteIdentifierIfNotQuoted(range.column()),
                                        range.start(),
                                        range.end(),
                                        range.interval(),
                                        (range.outsideRange() ? ", OUTSIDE RANGE" : ""),
                                        (range.isNull() ? ", IS NULL" : "")
                                );
                            })
                            .collect(Collectors.joining(",\n"))
            );
        } else {
            return "";
        }
    }
}
