/*
 * Holds only fixed human-readable label strings, grouped into table kinds, table and index
 * property names, and index kinds; the private constructor keeps the class from being
 * instantiated, so the constants are read statically.
 */
package com.quabevel.pro.platform.teradata.core.dbtree;

public final class TeradataLabels {
    /**
     * The four table-kind labels are distinct strings, so a label can tell the kinds apart.
     */
    public static final String UI_TABLE_KIND_REGULAR = "With primary index or partition";
    public static final String UI_TABLE_KIND_NO_PRIMARY_INDEX = "No primary index or partition";
    public static final String UI_TABLE_KIND_QUEUE = "Queue";
    public static final String UI_TABLE_KIND_ERROR = "Error log";

    /**
     * Property names; these differ from the kind labels, for example "Primary index" here versus
     * "Primary" below.
     */
    public static final String UI_BASE_TABLE = "Base table";
    public static final String UI_NAMED = "Named";
    public static final String UI_UNIQUE = "Unique";
    public static final String UI_PRIMARY_INDEX = "Primary index";
    public static final String UI_INCONSISTENCY_ALLOWED = "Inconsistency allowed";
    public static final String UI_PARTITIONING = "Partitioning";

    /**
     * Ten index-kind labels, one string each, with no two equal.
     */
    public static final String UI_INDEX_KIND_PRIMARY = "Primary";
    public static final String UI_INDEX_KIND_PARTITIONED_PRIMARY = "Partitioned Primary";
    public static final String UI_INDEX_KIND_PRIMARY_AMP = "Primary AMP";
    public static final String UI_INDEX_KIND_SECONDARY = "Secondary";
    public static final String UI_INDEX_KIND_VALUE_ORDERED_SECONDARY = "Value-Ordered Secondary";
    public static final String UI_INDEX_KIND_HASH_ORDERED_COVERING_SECONDARY = "Hash-Ordered Covering Secondary";
    public static final String UI_INDEX_KIND_VALUE_ORDERED_COVERING_SECONDARY = "Value-Ordered Covering Secondary";
    public static final String UI_INDEX_KIND_GEOSPATIAL_SECONDARY = "Geospatial Secondary";
    public static final String UI_INDEX_KIND_JOIN = "Join";
    public static final String UI_INDEX_KIND_HASH = "Hash";

    private TeradataLabels() {
    }
}
