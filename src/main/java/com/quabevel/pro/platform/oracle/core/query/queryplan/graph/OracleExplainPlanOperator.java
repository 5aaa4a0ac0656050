/*
 * Immutable operator data for a graph node: display name, operation as type, and option or
 * operation as subtype.
 */
package com.quabevel.pro.platform.oracle.core.query.queryplan.graph;

import com.quabevel.pro.platform.commonapi.queryplan.QueryPlanOperator;

import javax.annotation.Nonnull;

import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
public class OracleExplainPlanOperator implements QueryPlanOperator {

    @Nonnull
    String name;

    @Nonnull
    String type;

    @Nonnull
    String subType;

}
