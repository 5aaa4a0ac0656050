/*
 * Models a system operator that sits directly under a Greenplum server. The constructor files it
 * under the system-operators category with the server handed to the superclass, and getServer
 * gives that parent back typed as a server.
 */
package com.quabevel.pro.greenplum.model.entities.operator;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformOperator;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorProperties;

public class GreenplumSystemOperator extends AbstractPostgresPlatformOperator<GreenplumServer> {
  public GreenplumSystemOperator(final EntityHeader header,
                                 final PostgresPlatformOperatorProperties operatorProperties,
                                 final GreenplumServer server) {
    super(EntityCategory.SYSTEM_OPERATORS, header, operatorProperties, server);
  }

  @Override
  public GreenplumServer getServer() {
    // There is no separate server field here; the cast only succeeds while the parent is a
    // GreenplumServer.
    return (GreenplumServer) getParent();
  }
}
