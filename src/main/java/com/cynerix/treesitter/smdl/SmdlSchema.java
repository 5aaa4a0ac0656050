/*
 * Fixed sets of SMDL keywords that autocomplete offers: the block types allowed at top level, the
 * field names each block type accepts, the block types each parent may nest, and the allowed
 * values of enum-like fields. Set.of builds immutable sets with unspecified iteration order, so
 * any list made from them must be sorted before it has a stable order. A duplicate literal in any
 * set would throw when the class is initialised.
 */
package com.cynerix.treesitter.smdl;

import java.util.Set;

/**
 * The SMDL block and field schema used for autocomplete.
 */
public final class SmdlSchema {

    private SmdlSchema() {}

    /* ── Block types ─────────────────────────────────────────────────────── */

    /** Block types allowed at top level (outside any block body). */
    public static final Set<String> ROOT_BLOCKS = Set.of("entity", "domain");

    /* ── Fields per block type ───────────────────────────────────────────── */

    public static final Set<String> ENTITY_FIELDS = Set.of(
        "label", "description", "schema_name", "table_name", "query",
        "csl_package", "csl_block", "primary_key", "synonyms"
    );
    public static final Set<String> DIMENSION_FIELDS = Set.of(
        "label", "type", "description", "hidden", "expr", "synonyms"
    );
    public static final Set<String> MEASURE_FIELDS = Set.of(
        "label", "type", "description", "hidden",
        "aggregation_type", "expr", "filter", "synonyms"
    );
    public static final Set<String> RELATIONSHIP_FIELDS = Set.of(
        "label", "type", "expr"
    );
    public static final Set<String> DOMAIN_FIELDS = Set.of(
        "label", "description"
    );
    /**
     * Fields of an entity block nested inside a domain, which differ from those of a top-level
     * entity, so the same block type name is told apart only by its parent.
     */
    public static final Set<String> DOMAIN_ENTITY_FIELDS = Set.of(
        "include", "exclude"
    );
    public static final Set<String> DOMAIN_FILTER_FIELDS = Set.of(
        "expr"
    );

    /* ── Allowed nested block types per parent ───────────────────────────── */

    public static final Set<String> ENTITY_BLOCKS = Set.of(
        "dimension", "measure", "relationship"
    );
    /**
     * Entity appears here and in ROOT_BLOCKS, so a block's type alone does not decide which field
     * set applies.
     */
    public static final Set<String> DOMAIN_BLOCKS = Set.of(
        "entity", "filter"
    );

    /* ── Enum values ─────────────────────────────────────────────────────── */

    /** dimension `type` values. */
    public static final Set<String> DIMENSION_TYPE_ENUM = Set.of(
        "text", "number", "date", "datetime", "bool", "integer", "float", "decimal"
    );
    /** measure `type` values. */
    public static final Set<String> MEASURE_TYPE_ENUM = Set.of(
        "text", "number", "date", "datetime", "bool", "integer", "float", "decimal"
    );
    /** measure `aggregation_type` values. */
    public static final Set<String> MEASURE_AGGREGATION_TYPE_ENUM = Set.of(
        "count", "count_distinct", "sum", "avg", "max", "min", "median", "custom"
    );
    /** relationship `type` values. */
    public static final Set<String> RELATIONSHIP_TYPE_ENUM = Set.of(
        "many_to_one", "one_to_one", "one_to_many"
    );
}
