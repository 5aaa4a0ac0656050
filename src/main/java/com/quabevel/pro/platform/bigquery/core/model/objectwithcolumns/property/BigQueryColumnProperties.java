/*
 * Holds four column flags as an immutable value. The constructor is private, so each instance
 * comes from of, which folds nullable Boolean flags into primitives. The clustering position stays
 * nullable.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property;

/**
 * Column flags from INFORMATION_SCHEMA.COLUMNS. A null flag counts as false.
 */
public final class BigQueryColumnProperties {
    /**
     * A plain user column: not hidden, not system defined, not partitioning, not clustering.
     */
    public static final BigQueryColumnProperties DEFAULT_COLUMN_PROPERTIES = of(false, false, false, null);

    private final boolean hidden;
    private final boolean systemDefined;
    private final boolean partitioning;
    /**
     * Null when the column is not a clustering column, as in DEFAULT_COLUMN_PROPERTIES.
     */
    private final Long clusteringOrdinalPosition;

    private BigQueryColumnProperties(final boolean hidden, final boolean systemDefined, final boolean partitioning,
                                     final Long clusteringOrdinalPosition) {
        this.hidden = hidden;
        this.systemDefined = systemDefined;
        this.partitioning = partitioning;
        this.clusteringOrdinalPosition = clusteringOrdinalPosition;
    }

    public static BigQueryColumnProperties of(final Boolean hidden, final Boolean systemDefined, final Boolean partitioning,
                                              final Long clusteringOrdinalPosition) {
        // Boolean.TRUE.equals is false for both null and FALSE: of(null, true, null, 2L) yields
        // hidden false, systemDefined true, partitioning false and clustering position 2.
        return new BigQueryColumnProperties(Boolean.TRUE.equals(hidden), Boolean.TRUE.equals(systemDefined),
                Boolean.TRUE.equals(partitioning), clusteringOrdinalPosition);
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSystemDefined() {
        return systemDefined;
    }

    public boolean isPartitioning() {
        return partitioning;
    }

    public Long getClusteringOrdinalPosition() {
        return clusteringOrdinalPosition;
    }
}
