/*
 * Holds table metadata: a header and table type for BaseTableWithIdInfo, plus the owning schema's
 * id and the DDL text, all stored as given.
 */
package com.quabevel.pro.ms.base.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.TableType;

public class MsPlatformTableInfo extends BaseTableWithIdInfo {

  private final String schemaId;
  /**
   * May be null; the constructor does no check.
   */
  private final String ddl;

  public MsPlatformTableInfo(EntityWithIdHeader entityHeader, TableType type, String schemaId,
                             final String ddl) {
    super(entityHeader, type);
    this.schemaId = schemaId;
    this.ddl = ddl;
  }

  public String getSchemaId() {
    return schemaId;
  }

  public String getDdl() {
    return ddl;
  }
}
