/*
 * Maps Db2 index type codes to constants that implement the shared IndexType contract. Each
 * constant gets a display name, and the enum marks which one counts as regular.
 */
package com.quabevel.pro.db2.model.enums;

import com.quabevel.pro.platform.commonapi.model.IndexType;

import java.beans.ConstructorProperties;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum Db2IndexType implements IndexType {
    BLOCK("BLOK", "Block index"),
    CLUSTERING("CLUS", "Clustering index"),
    PAGE_MAP("CPMA", "Page map index for a column-organized table"),
    DIMENSION("DIM", "Dimension block index"),
    KEY_SEQUENCE("RCT", "Key sequence index for a range-clustered table"),
    REGULAR("REG", "Regular index"),
    TEXT("TEXT", "Text index"),
    XML_PATH("XPTH", "XML path index"),
    XML_REGION("XRGN", "XML region index"),
    XML_COLUMN_LOGICAL("XVIL", "Index over XML column (logical)"),
    XML_COLUMN_PHYSICAL("XVIP", "Index over XML column (physical)");

    private static final String ERROR_UNKNOWN_INDEX_ID = "Unknown Index Id: \"%s.\"";

    /**
     * Static initialization runs after the constants exist, and toMap fails on a repeated id, so
     * each id must remain unique.
     */
    private static final Map<String, Db2IndexType> values = Arrays.stream(Db2IndexType.values())
            .collect(Collectors.toMap(Db2IndexType::getId, v -> v));

    /**
     * Codes must match exactly as listed: REG and DIM resolve, while reg, DIM with a trailing
     * space, or an unknown code throw IllegalArgumentException.
     */
    public static Db2IndexType getExistingValue(String id) {
        Db2IndexType value = values.get(id);
        if (value == null) {
            throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_INDEX_ID, id));
        }
        return value;
    }

    private String id;
    private String name;

    @ConstructorProperties({"id", "name"})
    Db2IndexType(final String id, final String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Compares the id rather than the constant, so only REGULAR, whose id is REG, returns true.
     */
    @Override
    public boolean isRegular() {
        return "REG".equals(id);
    }

    public String getId() {
        return id;
    }
}
