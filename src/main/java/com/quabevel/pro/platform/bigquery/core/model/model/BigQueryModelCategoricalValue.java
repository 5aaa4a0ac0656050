/*
 * Immutable holder for per-category counts, built through the Lombok builder.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;

/**
 * A schema for categorical values.
 */
@lombok.Getter
@lombok.EqualsAndHashCode
@lombok.Builder
@lombok.AllArgsConstructor(access = lombok.AccessLevel.PACKAGE, onConstructor_ = @java.beans.ConstructorProperties({ "categoryCounts" }))
public class BigQueryModelCategoricalValue {
    // Compared element by element in equals, and may be null.
    private final List<BigQueryModelCategoryCount> categoryCounts;
}
