/*
 * Holds the explain-plan operators a platform reports; DEFAULT stands for a platform that reports
 * none.
 */
package com.quabevel.pro.platform.commonapi.capabilities.explain;

import com.quabevel.pro.platform.commonapi.capabilities.explain.representation.ExplainPlanOperatorRepresentation;

import java.beans.ConstructorProperties;
import java.util.List;

public class ExplainCapabilities {
    /**
     * Maps the bean property named operators to this argument. The list is stored as given,
     * without a copy.
     */
    @ConstructorProperties({"operators"})
    public ExplainCapabilities(final List<ExplainPlanOperatorRepresentation> operators) {
        this.operators = operators;
    }

    /**
     * Built on List.of(), so its operator list is empty and cannot be modified.
     */
    public static final ExplainCapabilities DEFAULT = new ExplainCapabilities(List.of());

    private final List<ExplainPlanOperatorRepresentation> operators;

    public List<ExplainPlanOperatorRepresentation> getOperators() {
        return operators;
    }
}
