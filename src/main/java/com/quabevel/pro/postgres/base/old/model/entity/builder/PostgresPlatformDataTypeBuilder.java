/*
 * Syncs one data type model entity with freshly loaded info, or removes it when no info came back.
 */
package com.quabevel.pro.postgres.base.old.model.entity.builder;

import com.quabevel.amp.platformplugin.DbObjectUpdateNotifier;
import com.quabevel.pro.postgres.base.old.model.entity.datatype.AbstractPostgresDataType;
import com.quabevel.pro.postgres.base.old.model.info.datatype.PostgresPlatformDataTypeInfo;

public final class PostgresPlatformDataTypeBuilder {
  private PostgresPlatformDataTypeBuilder() {
  }

  public static void refreshDataType(
    AbstractPostgresDataType model,
    PostgresPlatformDataTypeInfo dataTypeInfo,
    DbObjectUpdateNotifier dbObjectUpdateNotifier) {
    // The model is cleared first in both branches, so stale state never survives a refresh or a
    // deletion.
    model.clear();
    // A null info means the type no longer exists. The deleted event is sent before `delete()`
    // runs, while the model is still intact.
    if (dataTypeInfo == null) {
      dbObjectUpdateNotifier.sendDbObjectsDeletedEventWithRefresh(model);
      model.delete();
    } else {
      model.refresh(dataTypeInfo.getHeader(), dataTypeInfo.getProps());
      dbObjectUpdateNotifier.sendDbObjectsUpdatedEventWithRefresh(model, null);
    }
  }
}
