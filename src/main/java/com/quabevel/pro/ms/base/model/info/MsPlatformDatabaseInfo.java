/*
 * Models database metadata, handing the header straight to BaseDatabaseWithIdInfo and also typing
 * the object as IdInfo.
 */
package com.quabevel.pro.ms.base.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseDatabaseWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

public class MsPlatformDatabaseInfo extends BaseDatabaseWithIdInfo implements IdInfo {
  public MsPlatformDatabaseInfo(EntityWithIdHeader entityHeader) {
    super(entityHeader);
  }
}
