/*
 * Immutable confusion-matrix value built through a Lombok builder and compared field by field: a
 * confidence threshold plus its rows.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import java.util.List;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelConfusionMatrix {
  private final Double confidenceThreshold;
  private final List<BigQueryModelRow> rows;
}
