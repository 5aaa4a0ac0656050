/*
 * Models schema metadata, passing the header straight to BaseSchemaWithIdInfo.
 */
package com.quabevel.pro.ms.base.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseSchemaWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

public class MsPlatformSchemaInfo extends BaseSchemaWithIdInfo {
  public MsPlatformSchemaInfo(EntityWithIdHeader entityHeader) {
    super(entityHeader);
  }
}
