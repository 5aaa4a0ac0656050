/*
 * Factory for an index entry that is an expression rather than a plain table column.
 */
package com.quabevel.pro.postgres.base.old.model.entity.builder.index;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.pro.postgres.base.old.model.entity.index.PostgresPlatformColumnExpression;

@FunctionalInterface
public interface PostgresPlatformColumnExpressionItemSupplier<E extends EntityWithColumns> {
  /**
   * Receives the expression text, the position assigned to the expression and the entity that owns
   * the index.
   */
  PostgresPlatformColumnExpression<E> createItem(final String expression,
                                                 final int position,
                                                 final E entity);
}
