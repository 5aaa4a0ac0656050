/*
 * Holds one explain-plan row and its child rows, built through the private Lombok builder so that
 * the estimates map is copied on the way in. After construction, the reader appends children to
 * the mutable children list. Isolated estimates and the four summary flags start empty or false
 * and change only through the setters. Raw estimates stay as read, and each map holds only keys
 * that have a value.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.reader;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.query.queryplan.OracleQueryPlanEstimate;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of PLAN_TABLE as a tree node: the operation, its object, predicates and estimates (raw
 * as read, isolated as derived from the children), and the flags the plan summary sets.
 */
@Getter
public class OracleQueryPlanNode {
    /**
     * The PLAN_TABLE ID; the reader keys nodes by it to find parents.
     */
    private final int id;
    private final String operation;
    private final String options;
    private final String optimizer;
    private final String distribution;
    private final String objectNode;
    /**
     * Owner and name are held as DbObjectName pairs carrying the quoted form and the raw
     * dictionary text; the other text columns stay plain strings.
     */
    private final DbObjectName objectOwner;
    private final DbObjectName objectName;
    private final String objectAlias;
    private final BigDecimal objectInstance;
    private final String objectType;
    private final String partitionStart;
    private final String partitionStop;
    private final BigDecimal partitionId;
    private final String accessPredicates;
    private final String filterPredicates;
    private final String projection;
    private final String queryBlockName;
    private final String otherTag;
    private final String other;
    private final String otherXml;
    /**
     * Only the estimates the row has; a missing key means no value.
     */
    private final Map<OracleQueryPlanEstimate, BigDecimal> estimates;
    /**
     * Final but mutable: getChildren hands out this same list, and children are added by appending
     * to it, so they keep the order they were appended in.
     */
    private final List<OracleQueryPlanNode> children = new ArrayList<>();
    /**
     * An EnumMap iterates in enum declaration order and accepts only OracleQueryPlanEstimate keys.
     */
    private final Map<OracleQueryPlanEstimate, BigDecimal> isolatedEstimates = new EnumMap<>(OracleQueryPlanEstimate.class);

    /**
     * The four flags default to false and are only changed by their setters; the node never
     * computes them itself.
     */
    @Setter
    private boolean maxIsolatedCostForSummary;
    @Setter
    private boolean maxIsolatedCostToIndicate;
    @Setter
    private boolean maxCardinalityForSummary;
    @Setter
    private boolean maxCardinalityToIndicate;

    @lombok.Builder
    private OracleQueryPlanNode(final int id, final String operation, final String options, final String optimizer,
                                final String distribution, final String objectNode, final DbObjectName objectOwner,
                                final DbObjectName objectName, final String objectAlias, final BigDecimal objectInstance,
                                final String objectType, final String partitionStart, final String partitionStop,
                                final BigDecimal partitionId, final String accessPredicates, final String filterPredicates,
                                final String projection, final String queryBlockName, final String otherTag,
                                final String other, final String otherXml,
                                final Map<OracleQueryPlanEstimate, BigDecimal> estimates) {
        this.id = id;
        this.operation = operation;
        this.options = options;
        this.optimizer = optimizer;
        this.distribution = distribution;
        this.objectNode = objectNode;
        this.objectOwner = objectOwner;
        this.objectName = objectName;
        this.objectAlias = objectAlias;
        this.objectInstance = objectInstance;
        this.objectType = objectType;
        this.partitionStart = partitionStart;
        this.partitionStop = partitionStop;
        this.partitionId = partitionId;
        this.accessPredicates = accessPredicates;
        this.filterPredicates = filterPredicates;
        this.projection = projection;
        this.queryBlockName = queryBlockName;
        this.otherTag = otherTag;
        this.other = other;
        this.otherXml = otherXml;
        // Copying into a fresh EnumMap means later changes to the caller's map do not reach the
        // node, and a null argument gives an empty map rather than a NullPointerException.
        this.estimates = new EnumMap<>(OracleQueryPlanEstimate.class);
        if (estimates != null) {
            this.estimates.putAll(estimates);
        }
    }

    /**
     * Returns null for any estimate the row did not carry, because absent keys stand for missing
     * values.
     */
    public BigDecimal getRawEstimate(final OracleQueryPlanEstimate estimate) {
        return estimates.get(estimate);
    }

    /**
     * Null until setIsolatedEstimate has stored a value for this estimate.
     */
    public BigDecimal getIsolatedEstimate(final OracleQueryPlanEstimate estimate) {
        return isolatedEstimates.get(estimate);
    }

    /**
     * A null value removes the isolated estimate.
     */
    public void setIsolatedEstimate(final OracleQueryPlanEstimate estimate, final BigDecimal value) {
        // Removing instead of storing null keeps the rule that a present key always has a value,
        // so a later get and a containsKey check agree.
        if (value == null) {
            isolatedEstimates.remove(estimate);
        } else {
            isolatedEstimates.put(estimate, value);
        }
    }
}
