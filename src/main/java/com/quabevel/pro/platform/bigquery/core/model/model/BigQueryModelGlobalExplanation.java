/*
 * Groups a list of per-feature explanations under one class label; Lombok supplies the builder,
 * getters and equality over both fields.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelGlobalExplanation {
    private final String classLabel;
    private final List<BigQueryModelExplanation> explanations;
}
