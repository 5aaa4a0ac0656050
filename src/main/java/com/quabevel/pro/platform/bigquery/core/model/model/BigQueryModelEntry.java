/*
 * Immutable pair of a predicted label and its item count, built through a Lombok builder.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelEntry {
  private final Long itemCount;
  private final String predictedLabel;
}
