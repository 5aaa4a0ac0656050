/*
 * Immutable value holding ARIMA model coefficients, built through Lombok's builder and compared by
 * field values via generated equals and hashCode.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelArimaCoefficients {
    private final List<Double> autoRegressiveCoefficients;
    private final Double interceptCoefficient;
    private final List<Double> movingAverageCoefficients;
}
