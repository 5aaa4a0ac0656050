/*
 * Immutable value holding five regression error figures. Lombok generates getters, a builder, and
 * equals and hashCode over all the final fields set once by the constructor.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.beans.ConstructorProperties;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelRegressionMetrics {

    /**
     * Boxed Double fields can hold null, so a metric that was never supplied stays absent rather
     * than reading as 0.0.
     */
    private final Double meanAbsoluteError;
    private final Double meanSquaredError;
    private final Double meanSquaredLogError;
    private final Double medianAbsoluteError;
    private final Double rSquared;

    /**
     * The constructor is package-private, so outside code builds instances through builder() or
     * through tools that read these parameter names.
     */
    @ConstructorProperties({"meanAbsoluteError", "meanSquaredError", "meanSquaredLogError", "medianAbsoluteError",
            "rSquared"})
    BigQueryModelRegressionMetrics(final Double meanAbsoluteError, final Double meanSquaredError,
            final Double meanSquaredLogError, final Double medianAbsoluteError, final Double rSquared) {
        this.meanAbsoluteError = meanAbsoluteError;
        this.meanSquaredError = meanSquaredError;
        this.meanSquaredLogError = meanSquaredLogError;
        this.medianAbsoluteError = medianAbsoluteError;
        this.rSquared = rSquared;
    }

}
