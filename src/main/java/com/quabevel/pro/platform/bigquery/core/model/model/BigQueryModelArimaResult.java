/*
 * Immutable pairing of per-series ARIMA model details with seasonal periods.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelArimaResult {
    /**
     * Equality compares elements in order, so reordered models make unequal results.
     */
    private final List<BigQueryModelArimaModelInfo> arimaModelInfo;
    private final List<String> seasonalPeriods;
}
