/*
 * Holds optional endpoint overrides for AWS S3, Azure Blob and GCS as a mutable Lombok bean. Each
 * provider accessor reduces its override to a usable endpoint string or null, so callers never
 * check the nested wrapper themselves.
 */
package com.quabevel.pro.externalfs.config;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ObjectStoreEmulatorConfig {

  @Getter
  @Setter
  @NoArgsConstructor
  @AllArgsConstructor
  public static class EndpointOverride {
    @Nullable private String endpoint;
  }

  @Nullable private EndpointOverride awsS3;
  @Nullable private EndpointOverride azureBlob;
  @Nullable private EndpointOverride gcs;

  /**
   * Uses the normalised accessors, so a wrapper whose endpoint is "  " counts as absent: with only
   * such an S3 override and no Azure or GCS override, this returns false.
   */
  public boolean hasAnyOverride() {
    return awsS3Endpoint() != null || azureBlobEndpoint() != null || gcsEndpoint() != null;
  }

  public @Nullable String awsS3Endpoint() {
    return endpointOrNull(awsS3);
  }

  public @Nullable String azureBlobEndpoint() {
    return endpointOrNull(azureBlob);
  }

  public @Nullable String gcsEndpoint() {
    return endpointOrNull(gcs);
  }

  // A missing or blank endpoint counts as no override.
  private static @Nullable String endpointOrNull(@Nullable EndpointOverride override) {
    if (override == null) {
      return null;
    }
    String endpoint = override.getEndpoint();
    return (endpoint == null || endpoint.isBlank()) ? null : endpoint;
  }
}
