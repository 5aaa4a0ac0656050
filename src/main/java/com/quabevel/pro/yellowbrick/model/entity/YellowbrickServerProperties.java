/*
 * Holds one Postgres server properties reference in a final field that is set only by the
 * constructor; YellowbrickServer reads it to answer Postgres property requests.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerProperties;

public class YellowbrickServerProperties {
  private final PostgresPlatformServerProperties postgresProperties;

  public YellowbrickServerProperties(PostgresPlatformServerProperties postgresProperties) {
    this.postgresProperties = postgresProperties;
  }

  public PostgresPlatformServerProperties getPostgresProperties() {
    return postgresProperties;
  }
}
