/*
 * Builds index models for a table-like entity from loaded index info. Indexes are handled in name
 * order, and their entries in in-index order. Each entry becomes either an existing table column
 * or a new expression item from the context's factory. Per-index lists of entries and sort orders,
 * together with the properties, go to the context's index factory. A failed load is recorded as a
 * list error property on the entity instead of producing indexes.
 */
package com.quabevel.pro.postgres.base.old.model.entity.builder.index;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.EntityWithPosition;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.OrderType;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresPlatformColumnExpression;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexInfo;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexItemInfo;

import io.vavr.control.Try;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public final class PostgresPlatformIndexBuilder<E extends EntityWithColumns, C extends Column<E>> {

  public void fillIndexes(final Try<List<PostgresPlatformIndexInfo>> tryIndexInfoList,
                          final CreatePostgresPlatformIndexContext<E> createPostgresPlatformIndexContext) {
    // Entities whose category set lacks indexes are skipped entirely. Neither success nor failure
    // is handled for them.
    if (createPostgresPlatformIndexContext.getEntity().supports(EntityCategory.INDEXES)) {
      tryIndexInfoList.onSuccess(indexInfoList -> {
        if (indexInfoList.isEmpty()) {
          return;
        }
        // Expression items are numbered after the table's highest column position. With columns at
        // positions 1 to 3 the first expression gets 4, and with no columns it gets 1.
        final int firstExpressionPosition = createPostgresPlatformIndexContext.getEntity()
          .getColumnList()
          .stream()
          .mapToInt(EntityWithPosition::getPosition)
          .max().orElse(0) + 1;
        // Indexes are sorted by name so creation order does not depend on the order the query
        // returned them.
        for (PostgresPlatformIndexInfo indexInfo : indexInfoList.stream().sorted(Comparator.comparing(BaseEntityInfo::getName)).collect(Collectors.toList())) {
          // Both lists are fresh for each index and are filled in step, so item `k` always pairs
          // with order type `k`.
          final List<EntityWithColumnsItem<E>> indexColumns = new ArrayList<>();
          final List<OrderType> columnsOrderType = new ArrayList<>();

          // Entries are sorted by their position inside the index, which fixes the order of the
          // lists and the `size() - 1` slots used for flags.
          final List<PostgresPlatformIndexItemInfo> postgresPlatformIndexItemInfos = indexInfo.getIndexColumnInfos().stream()
            .sorted(Comparator.comparing(PostgresPlatformIndexItemInfo::getInIndexPosition))
            .collect(Collectors.toList());
          postgresPlatformIndexItemInfos.forEach(indexColumnInfo ->
            processColumnInfo(indexInfo, indexColumnInfo, indexColumns, columnsOrderType,
              createPostgresPlatformIndexContext.getEntity(),
              firstExpressionPosition,
              createPostgresPlatformIndexContext));
          // Runs after all entries are processed, so the properties already carry the nulls-first
          // and included flags set for this index.
          createPostgresPlatformIndexContext.getIndexSupplier().createIndex(
            indexInfo.getHeader(),
            indexInfo.getType(),
            indexInfo.getProperties(),
            indexColumns,
            columnsOrderType);
        }
      })
        .onFailure(BaseModelBuilder.addListErrorProperty(createPostgresPlatformIndexContext.getEntity(), EntityCategory.INDEXES));
    }
  }

  /**
   * Appends one entry and its order type to the index's lists, then marks flags by the entry's
   * slot in the index properties.
   */
  private void processColumnInfo(PostgresPlatformIndexInfo indexInfo,
                                 PostgresPlatformIndexItemInfo indexColumnInfo,
                                 List<EntityWithColumnsItem<E>> indexColumns,
                                 List<OrderType> columnsOrderType,
                                 E entity,
                                 int firstExpressionPosition,
                                 CreatePostgresPlatformIndexContext<E> createPostgresPlatformIndexContext) {
    // A blank expression means a plain column, resolved by its position in the table rather than
    // its position in the index.
    if (CommonStringUtils.isBlank(indexColumnInfo.getExpression())) {
      indexColumns.add(entity.getColumnByPosition(indexColumnInfo.getColumnInTablePosition()));
      columnsOrderType.add(indexColumnInfo.getOrderType());
    } else {
      // Expression positions count only expressions already added to this index. The second
      // expression in an index whose first expression position is 4 gets 5, and numbering restarts
      // for each index.
      indexColumns.add(
        createPostgresPlatformIndexContext.getColumnExpressionItemSupplier()
          .createItem(
            indexColumnInfo.getExpression(),
            firstExpressionPosition + (int) indexColumns.stream().filter(PostgresPlatformColumnExpression.class::isInstance).count(),
            createPostgresPlatformIndexContext.getEntity())
      );
      columnsOrderType.add(indexColumnInfo.getOrderType());
    }
    // `size() - 1` is the slot of the entry just added. This works only because both branches
    // above always append exactly one entry.
    if (indexColumnInfo.isNullsFirst()) {
      indexInfo.getProperties().setNullsFirstColumn(indexColumns.size() - 1);
    }
    if (indexColumnInfo.isIncluded()) {
      indexInfo.getProperties().setColumnIncluded(indexColumns.size() - 1);
    }
  }
}
