package com.quabevel.pro.externalfs.core.gcs;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Connection property keys of Google Cloud Storage, with the titles used in error messages.
 */
@Getter
@AllArgsConstructor
public enum GCSProperty {
  PROJECT_ID_PROPERTY("project_id", "Project ID"),
  SERVICE_ACCOUNT_KEY_PROPERTY("service_account_key", "Service Account Key"),
  CLIENT_ID_PROPERTY("client_id", "Client ID"),
  CLIENT_SECRET_PROPERTY("client_secret", "Client Secret");

  private final String value;
  private final String title;
}
