/*
 * Formats error text for an unrecognized BigQuery authentication type through the shared
 * unknown-id helper.
 */
package com.quabevel.pro.platform.bigquery.core.connection.auth;

public final class Messages {
  private Messages() {}

  public static String getUnknownOAuthTypeMessage(final BigQueryOAuthType type) {
    // Reduces the enum to its constant name; a null type throws NullPointerException here.
    return getUnknownOAuthTypeMessage(type.name());
  }

  public static String getUnknownOAuthTypeMessage(final String value) {
    return com.quabevel.pro.platform.commonapi.Messages.getUnknownIdMessage(
        value, "BigQuery Authentification Type");
  }
}
