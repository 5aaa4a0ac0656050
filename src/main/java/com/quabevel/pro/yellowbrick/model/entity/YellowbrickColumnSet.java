/*
 * Typed column collection that ties BaseColumnSet to Yellowbrick columns and their parent entity,
 * passing each constructor's arguments straight to the base class. It can be built from ready
 * column objects, with or without a parent, or from column names plus a parent.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.column.BaseColumnSet;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

import java.util.Collection;
import java.util.List;

public class YellowbrickColumnSet extends BaseColumnSet<YellowbrickEntityWithColumns, YellowbrickColumn> {
  public YellowbrickColumnSet(List<YellowbrickColumn> items) {
    super(items);
  }

  public YellowbrickColumnSet(Collection<String> columnNames, YellowbrickEntityWithColumns parent) {
    super(columnNames, parent);
  }

  public YellowbrickColumnSet(List<YellowbrickColumn> items, YellowbrickEntityWithColumns parent) {
    super(items, parent);
  }
}
