/*
 * Immutable holder for a KMS key name, set through the Lombok builder.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode
@Builder
public class BigQueryModelEncryptionConfiguration {
  private final String kmsKeyName;
}
