/*
 * Immutable ARIMA fitting statistics built through Lombok's builder; generated equals and hashCode
 * compare all three fields.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelArimaFittingMetrics {
    private final Double aic;
    private final Double logLikelihood;
    private final Double variance;
}
