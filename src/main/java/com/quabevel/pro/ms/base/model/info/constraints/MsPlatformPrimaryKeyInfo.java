/*
 * Primary key info that adds a MsPlatformPrimaryKeyOptions object to the table id inherited from
 * MsPlatformKeyInfo. The options are stored as given and may be null.
 */
package com.quabevel.pro.ms.base.model.info.constraints;

import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.ms.base.model.entities.costraints.MsPlatformPrimaryKeyOptions;

public class MsPlatformPrimaryKeyInfo extends MsPlatformKeyInfo {

  private final MsPlatformPrimaryKeyOptions options;

  /**
   * tableId is last here, after options, though MsPlatformKeyInfo takes it second.
   */
  public MsPlatformPrimaryKeyInfo(EntityWithIdHeader entityHeader, MsPlatformPrimaryKeyOptions options,
                                  String tableId) {
    super(entityHeader, tableId);
    this.options = options;
  }

  public MsPlatformPrimaryKeyOptions getOptions() {
    return options;
  }
}
