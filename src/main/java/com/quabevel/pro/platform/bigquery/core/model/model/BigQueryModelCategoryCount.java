package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * How often one category occurs in a cluster's categorical feature.
 */
@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelCategoryCount {
    private final String category;
    private final Long count;
}
