package com.quabevel.pro.ms.base.model.entities.api;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.SelectWithTopSqlGenerator;

/**
 * Tag interface indicating the MsPlatform's model entities that have columns.
 */
public interface MsPlatformEntityWithColumns extends MsPlatformEntityWithSchema, SelectWithTopSqlGenerator {
}
