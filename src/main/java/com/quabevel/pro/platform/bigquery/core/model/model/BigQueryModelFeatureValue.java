/*
 * Immutable value giving one feature column's input as a categorical and/or numerical value, built
 * through Lombok's builder.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelFeatureValue {
    private final BigQueryModelCategoricalValue categoricalValue;
    private final DbObjectName featureColumn;
    /**
     * Boxed, so it stays null when the builder never sets it.
     */
    private final Double numericalValue;
}
