/*
 * Unique constraint info that adds constraint options and an index type to the table id inherited
 * from MsPlatformKeyInfo. Both are stored unchanged, with no null check.
 */
package com.quabevel.pro.ms.base.model.info.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.enums.MsPlatformIndexType;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformUniqueConstraintOptions;

public class MsPlatformUniqueConstraintInfo extends MsPlatformKeyInfo {

  private final MsPlatformUniqueConstraintOptions options;
  private final MsPlatformIndexType indexType;

  /**
   * tableId is the final parameter, after options and indexType. This matches the primary-key
   * variant's placement, so callers must supply the table id last.
   */
  public MsPlatformUniqueConstraintInfo(EntityWithIdHeader entityHeader,
                                        MsPlatformUniqueConstraintOptions options,
                                        MsPlatformIndexType indexType, String tableId) {
    super(entityHeader, tableId);
    this.indexType = indexType;
    this.options = options;
  }

  public MsPlatformUniqueConstraintOptions getOptions() {
    return options;
  }

  public MsPlatformIndexType getIndexType() {
    return indexType;
  }
}
