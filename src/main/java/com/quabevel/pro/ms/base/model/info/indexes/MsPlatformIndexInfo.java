/*
 * Describes one index: the header goes to BaseEntityWithIdInfo, and this class keeps the index
 * type, its options and the id of its table.
 */
package com.quabevel.pro.ms.base.model.info.indexes;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityWithIdInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import lombok.Getter;

@Getter
public class MsPlatformIndexInfo extends BaseEntityWithIdInfo {

  private MsPlatformIndexType type;
  private MsPlatformIndexOptions options;

  /**
   * Same String form as MsPlatformIndexColumnInfo's tableId, so index columns can be matched to
   * their table by id.
   */
  private String tableId;

  public MsPlatformIndexInfo(final EntityWithIdHeader entityHeader,
                             final MsPlatformIndexType type,
                             final MsPlatformIndexOptions options,
                             final String tableId) {
    super(entityHeader);
    this.type = type;
    this.options = options;
    this.tableId = tableId;
  }
}
