/*
 * Immutable value object holding the fitted details of one ARIMA time-series model; Lombok
 * generates the getters, field-based equals and hashCode, and a builder for construction.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelArimaModelInfo {
    private final BigQueryModelArimaCoefficients arimaCoefficients;
    private final BigQueryModelArimaFittingMetrics arimaFittingMetrics;
    /**
     * Boxed Booleans stay null when the builder never sets them, so check for null before
     * unboxing.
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
