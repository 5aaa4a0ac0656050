/*
 * Models a user-defined operator that lives inside a Greenplum schema and is filed under the
 * user-defined-operators category, with the schema passed to the superclass. The server is reached
 * by walking up through the database. The SQL name is the bare entity name, not a schema-qualified
 * path.
 */
package com.quabevel.pro.greenplum.model.entities.operator;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.greenplum.model.entities.GreenplumSchema;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithSchema;
import com.quabevel.pro.greenplum.model.entities.server.GreenplumServer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.postgres.base.old.model.entity.operator.AbstractPostgresPlatformUserDefinedOperator;
import com.quabevel.pro.postgres.base.old.model.info.operator.PostgresPlatformOperatorProperties;

public class GreenplumUserDefinedOperator extends AbstractPostgresPlatformUserDefinedOperator<GreenplumServer>
    implements GreenplumEntityWithSchema {
  public GreenplumUserDefinedOperator(final EntityHeader header,
                                      final PostgresPlatformOperatorProperties operatorProperties,
                                      final GreenplumSchema schema) {
    super(EntityCategory.USER_DEFINED_OPERATORS, header, operatorProperties, schema);
  }

  @Override
  public GreenplumServer getServer() {
    // The server is found through the database rather than stored, so a database must be reachable
    // from this operator when this is called.
    return getDatabase().getServer();
  }

  @Override
  public String getSqlFqnName() {
    return getName();
  }
}
