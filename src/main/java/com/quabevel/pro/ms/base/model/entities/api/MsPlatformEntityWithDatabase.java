/*
 * Gives database-level entities their database by casting the parent to MsPlatformDatabase. It
 * builds their full name as database name, a dot, then entity name, for example db1.obj.
 */
package com.quabevel.pro.ms.base.model.entities.api;

import com.quabevel.pro.ms.base.model.entities.MsPlatformDatabase;
import com.quabevel.pro.ms.base.model.entities.MsPlatformOverrideSource;

/**
 * Interface for model entities whose parent is a database.
 */
public interface MsPlatformEntityWithDatabase extends MsPlatformEntity, MsPlatformOverrideSource {
    @Override
    default MsPlatformDatabase getDatabase() {
        return (MsPlatformDatabase) getParent();
    }

    @Override
    default String getFqn() {
        return String.format("%s.%s", getDatabase().getName(), getName());
    }
}
