/*
 * Immutable ARIMA order of d, p and q, built through Lombok's builder and compared by value.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelArimaOrder {
    private final Long d;
    private final Long p;
    private final Long q;
}
