/*
 * Builds not-found messages for catalog objects by formatting the id into fixed text with
 * String.format; the private constructor blocks instances, and a null id appears as the text null.
 */
package com.quabevel.pro.catalog.core.model;

public final class CatalogErrorMessage {

  private CatalogErrorMessage() {}

  public static String entityWithIdNotFound(String id) {
    return String.format("Catalog Entity with given id not found: %s", id);
  }

  public static String folderWithIdNotFound(String id) {
    return String.format("Folder with given id not found: %s", id);
  }

  public static String scheduledEventWithIdNotFound(String id) {
    return String.format("Scheduled event with given id not found: %s", id);
  }

  public static String sqlEntityWithIdNotFound(String id) {
    return String.format("Sql Entity with given id not found: %s", id);
  }
}
