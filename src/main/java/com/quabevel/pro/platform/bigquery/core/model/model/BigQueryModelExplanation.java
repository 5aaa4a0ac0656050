/*
 * Holds one feature's attribution score; Lombok generates the builder, getters and equality over
 * both fields.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelExplanation {
    private final Double attribution;
    private final String featureName;
}
