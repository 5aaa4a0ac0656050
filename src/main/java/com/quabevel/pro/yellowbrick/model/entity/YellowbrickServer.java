/*
 * Root of the entity tree: a server with a version and Postgres-style properties that allows
 * databases, system data types and system operators as children. Postgres property lookups go
 * through the wrapped YellowbrickServerProperties. shallowClone builds a new server with the same
 * version and properties object.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.Version;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerProperties;
import com.quabevel.pro.postgres.base.old.model.info.metadata.PostgresPlatformServerPropsSource;

import java.util.List;

public class YellowbrickServer extends BaseServer implements PostgresPlatformServerPropsSource {
  private static final List<EntityCategory> CHILD_CATEGORIES = List.of(
      EntityCategory.DATABASES,
      EntityCategory.SYSTEM_DATA_TYPES,
      EntityCategory.SYSTEM_OPERATORS
  );

  private final YellowbrickServerProperties serverProperties;

  public YellowbrickServer(Version version, YellowbrickServerProperties serverProperties) {
    super(null, version, CHILD_CATEGORIES);
    this.serverProperties = serverProperties;
  }

  public YellowbrickServer shallowClone() {
    // The properties object is passed by reference, so the original and the clone share one
    // instance.
    return new YellowbrickServer(getVersion(), getServerProperties());
  }

  @Override
  public PostgresPlatformServerProperties getPostgresProps() {
    return serverProperties.getPostgresProperties();
  }

  public YellowbrickServerProperties getServerProperties() {
    return serverProperties;
  }
}
