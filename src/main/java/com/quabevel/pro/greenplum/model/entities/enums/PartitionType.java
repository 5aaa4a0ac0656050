/*
 * Lists partition kinds keyed by one-letter ids, with a lookup that maps an id back to its
 * constant and rejects unknown ids.
 */
package com.quabevel.pro.greenplum.model.entities.enums;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PartitionType {
    RANGE("r", "Range partition"),
    LIST("l", "List partition");

    private static final String ERROR_UNKNOWN_PARTITION_TYPE_ID = "Unknown Partition Type : \"%s.\"";
    /**
     * Built once at class load from every constant; Collectors.toMap throws IllegalStateException
     * on a duplicate key, so each id must be unique.
     */
    private static final Map<String, PartitionType> values = Arrays.stream(values())
            .collect(Collectors.toMap(PartitionType::getId, v -> v));

    private final String id;
    private final String name;

    PartitionType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static PartitionType getExistingValue(String id) {
        PartitionType value = values.get(id);
        // For example, "r" gives RANGE, while "x" or null throws IllegalArgumentException with
        // that id in the message.
        if (value == null) {
            throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_PARTITION_TYPE_ID, id));
        }

        return value;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
