/*
 * Bundles the table-like entity that owns the indexes with the two factories used to build index
 * entries and indexes. The index builder reads all three through getters. The fields are final and
 * set once.
 */
package com.quabevel.pro.postgres.base.old.model.entity.builder.index;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;

import java.beans.ConstructorProperties;

public class CreatePostgresPlatformIndexContext<E extends EntityWithColumns> {

  private final E entity;
  private final PostgresPlatformColumnExpressionItemSupplier<E> columnExpressionItemSupplier;
  private final PostgresPlatformIndexSupplier<E> indexSupplier;

  @ConstructorProperties({"entity", "columnExpressionItemSupplier", "indexSupplier"})
  public CreatePostgresPlatformIndexContext(final E entity,
                                            final PostgresPlatformColumnExpressionItemSupplier<E> columnExpressionItemSupplier,
                                            final PostgresPlatformIndexSupplier<E> indexSupplier) {
    this.entity = entity;
    this.columnExpressionItemSupplier = columnExpressionItemSupplier;
    this.indexSupplier = indexSupplier;
  }

  public E getEntity() {
    return entity;
  }

  public PostgresPlatformColumnExpressionItemSupplier<E> getColumnExpressionItemSupplier() {
    return columnExpressionItemSupplier;
  }

  public PostgresPlatformIndexSupplier<E> getIndexSupplier() {
    return indexSupplier;
  }
}
