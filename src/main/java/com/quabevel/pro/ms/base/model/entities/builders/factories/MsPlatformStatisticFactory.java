/*
 * Declares how a statistic entity is created. MsPlatformStatisticsBuilder calls it once per
 * statistic name, passing a header from the first column description, that description's filter,
 * the columns in statistic order and the parent, and it discards the result.
 */
package com.quabevel.pro.ms.base.model.entities.builders.factories;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformStatistic;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;

import java.util.List;

public interface MsPlatformStatisticFactory<ColumnType extends AbstractMsPlatformColumn> {

  AbstractMsPlatformStatistic<ColumnType> createStatistic(EntityHeader header,
                                                          String filterDefinition,
                                                          List<ColumnType> keyColumns,
                                                          MsPlatformEntityWithColumns parent);


}
