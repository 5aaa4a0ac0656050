/*
 * Reads and checks the partitioning settings in a relation's properties for PostgreSQL. A
 * partition_type value turns partitioning on and must be hash, range or list, in any letter case.
 * Once it is set, partition_by must be present and partitions must be a list of objects that each
 * carry a name and a definition. Each check throws IllegalArgumentException naming the missing
 * property, and validated entries come back as PartitionDefinition records.
 */
package com.quabevel.pro.platform.postgres.core.aginityscript;

import com.quabevel.pro.platform.commonapi.aginityscript.RelationProperties;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PostgresPartitionSupport {

    private static final Logger log = LoggerFactory.getLogger(PostgresPartitionSupport.class);

    /**
     * Property keys read from RelationProperties. The name and definition keys are looked up
     * inside each entry of the partitions list.
     */
    public static final String PROP_PARTITION_TYPE = "partition_type";
    public static final String PROP_PARTITION_BY = "partition_by";
    public static final String PROP_PARTITIONS = "partitions";
    public static final String PROP_PARTITION_NAME = "name";
    public static final String PROP_PARTITION_DEFINITION = "definition";

    public enum PartitionType {
        HASH,
        RANGE,
        LIST,
        ;

        public static PartitionType fromString(final String partitionType) {
            final PartitionType type;
            // Lowercasing with Locale.ENGLISH keeps matching independent of the default locale, so
            // "RANGE" and "Range" both give RANGE. Callers pass only non-null values.
            switch (partitionType.toLowerCase(Locale.ENGLISH)) {
                case "hash":
                    type = HASH;
                    break;
                case "range":
                    type = RANGE;
                    break;
                case "list":
                    type = LIST;
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported partition type: " + partitionType);
            }
            return type;
        }
    }

    /**
     * An absent partition_type means no partitioning, and nothing else is checked. Otherwise
     * partition_by and the partitions list are both required, and their returned values are
     * discarded here.
     */
    public static void validatePartition(final RelationProperties properties) {
        final PartitionType partitionType = validatePartitionType(properties);
        if (partitionType == null) {
            return;
        }

        validatePartitionBy(properties);
        validatePartitionDefinitions(properties);
    }

    @Nullable
    public static PartitionType validatePartitionType(final RelationProperties properties) {
        final String value = properties.getString(PROP_PARTITION_TYPE);
        if (value != null) {
            return PartitionType.fromString(value);
        }
        return null;
    }

    @Nonnull
    public static List<String> validatePartitionBy(final RelationProperties properties) {
        final List<String> partitionBy = properties.getListOfStrings(PROP_PARTITION_BY);
        if (partitionBy == null) {
            throw new IllegalArgumentException("Property '%s' is required for partitioned tables"
                    .formatted(PROP_PARTITION_BY));
        }

        return partitionBy;
    }

    @Nonnull
    public static List<PartitionDefinition> validatePartitionDefinitions(final RelationProperties properties) {
        final List<RelationProperties> partitions = properties.getListOfObjects(PROP_PARTITIONS);
        if (partitions == null) {
            throw new IllegalArgumentException("Property '%s' is required for hash partitioning"
                    .formatted(PROP_PARTITIONS));

        }

        return partitions.stream()
                .map(PostgresPartitionSupport::validatePartitionDefinition)
                .toList();
    }

    @Nonnull
    public static PartitionDefinition validatePartitionDefinition(final RelationProperties properties) {
        final String partitionName = properties.getString(PROP_PARTITION_NAME);
        if (partitionName == null) {
            throw new IllegalArgumentException("Property '%s' is required for partition definition"
                    .formatted(PROP_PARTITION_NAME));
        }
        final String partitionDefinition = properties.getString(PROP_PARTITION_DEFINITION);
        if (partitionDefinition == null) {
            throw new IllegalArgumentException("Property '%s' is required for partition definition"
                    .formatted(PROP_PARTITION_DEFINITION));
        }
        return new PartitionDefinition(partitionName, partitionDefinition);
    }

    /**
     * One validated partition entry: its name and its definition text exactly as given in the
     * properties.
     */
    public record PartitionDefinition(
            String name,
            String definition) {
    }

}
