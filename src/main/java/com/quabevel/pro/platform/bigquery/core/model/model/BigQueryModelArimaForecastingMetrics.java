/*
 * Immutable holder of ARIMA forecasting results as six lists, built with Lombok's builder, with
 * generated equality over all six.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelArimaForecastingMetrics {
    private final List<BigQueryModelArimaFittingMetrics> arimaFittingMetrics;
    private final List<BigQueryModelArimaSingleModelForecastingMetrics> arimaSingleModelForecastingMetrics;
    /**
     * Uses the Boolean wrapper, so an element may be null as well as true or false.
     */
    private final List<Boolean> hasDrift;
    private final List<BigQueryModelArimaOrder> nonSeasonalOrder;
    private final List<String> seasonalPeriods;
    private final List<String> timeSeriesId;
}
