/*
 * Holds the forecasting metrics of one ARIMA model as an immutable value made through Lombok's
 * builder, with getters and field-by-field equality.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Builder
@Getter
@EqualsAndHashCode
public class BigQueryModelArimaSingleModelForecastingMetrics {
    private final BigQueryModelArimaFittingMetrics arimaFittingMetrics;
    /**
     * These flags are boxed, so a flag the builder never sets stays null rather than false.
     */
    private final Boolean hasDrift;
    private final Boolean hasHolidayEffect;
    private final Boolean hasSpikesAndDips;
    private final Boolean hasStepChanges;
    private final BigQueryModelArimaOrder nonSeasonalOrder;
    private final List<String> seasonalPeriods;
    private final String timeSeriesId;
    private final List<String> timeSeriesIds;
}
