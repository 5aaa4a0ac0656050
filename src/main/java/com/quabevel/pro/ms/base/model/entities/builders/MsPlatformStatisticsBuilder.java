/*
 * Turns statistic column descriptions, grouped by statistic name, into statistic entities under a
 * parent with columns. It indexes the parent's table columns by position once. Then, for each
 * statistic name in sorted order, it lines up that statistic's columns by their position in the
 * statistic. It hands those columns to the factory with a header and filter taken from the first
 * description. Nothing is returned, and whatever the factory creates is not kept here.
 */
package com.quabevel.pro.ms.base.model.entities.builders;

import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractTypedEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.ms.base.model.entities.builders.factories.MsPlatformStatisticFactory;
import com.quabevel.pro.ms.base.model.info.columns.MsPlatformStatisticColumnInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

@SuppressWarnings("squid:S1172")
public class MsPlatformStatisticsBuilder<ColumnType extends AbstractMsPlatformColumn> {

  public void buildStatistics(MsPlatformEntityWithColumns parent,
                              Map<String, List<MsPlatformStatisticColumnInfo>> statColumnsByStatName,
                              MsPlatformStatisticFactory factory) {

    // A null or empty map creates nothing and never reads the parent's columns.
    if (statColumnsByStatName == null || statColumnsByStatName.isEmpty()) {
      return;
    }

    // Sorting makes statistics get created in alphabetical name order, whatever order the map
    // iterates in.
    List<String> sortedStatNames = statColumnsByStatName.keySet().stream().sorted().toList();

    // Collectors.toMap throws IllegalStateException when two table columns report the same
    // position, so positions must be unique among the parent's table columns.
    Map<Integer, AbstractMsPlatformColumn> tableColumnsByPosition = parent
                                      .getChildren()
                                      .getEntities(EntityCategory.TABLE_COLUMNS, true)
                                      .stream()
                                      .map(AbstractMsPlatformColumn.class::cast)
                                      .collect(Collectors.toMap(
                                                                  AbstractTypedEntity::getPosition,
                                                                  Function.identity())
                                              );

    for (String statName : sortedStatNames) {

      List<ColumnType> statColumns = new ArrayList<>();
      List<MsPlatformStatisticColumnInfo> columnInfos = statColumnsByStatName.get(statName).stream()
                                              .sorted(Comparator.comparing(MsPlatformStatisticColumnInfo::getPositionInStatistic))
                                              .toList();

      // Example: infos with statistic position 2 at table position 5 and statistic position 1 at
      // table position 3 give the column at 3, then the column at 5. A table position with no
      // column adds null.
      for (MsPlatformStatisticColumnInfo columnInfo : columnInfos) {
        statColumns.add((ColumnType) tableColumnsByPosition.get(columnInfo.getPositionInTable()));
      }

      // After sorting, this is the description with the lowest position in the statistic. Every
      // list must be non-empty, since get(0) throws on an empty one, and the name and filter of
      // the other descriptions are never read.
      MsPlatformStatisticColumnInfo firstStatColumn = columnInfos.get(0);

      factory.createStatistic(new EntityHeader(firstStatColumn.getStatisticName(), firstStatColumn.getStatisticUnquotedName()),
                              firstStatColumn.getFilterDefinition(),
                              statColumns,
                              parent);
    }
  }

}
