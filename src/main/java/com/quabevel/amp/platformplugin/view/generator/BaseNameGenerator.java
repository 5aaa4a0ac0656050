/*
 * Builds tree labels for column items shown under key or index nodes, pairing each column with
 * information for its position in the parent key. getName only tries key-column naming. It returns
 * empty unless the node's entity is a column item and the parent node holds a view whose entity is
 * a Key. The node key is taken as the column's position in that key. It is passed to the index,
 * foreign key and referenced-by builders in that order, and the first matching key kind decides
 * the label.
 */
package com.quabevel.amp.platformplugin.view.generator;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithColumnsItem;
import com.quabevel.amp.platformplugin.model.entities.api.Index;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.Key;
import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.model.entities.api.key.ReferencedBy;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.model.OrderType;

import java.util.Optional;

/**
 * Base generator of tree node names.
 */
public class BaseNameGenerator {
  public Optional<String> getName(NameContext context) {
    return getKeyColumnName(context);
  }

  protected Optional<String> getIndexColumnName(EntityWithColumnsItem column, Key key, int positionInIndex) {
    return Optional.of(key)
        .filter(Index.class::isInstance)
        .map(Index.class::cast)
        .map(index -> {
          OrderType orderType = index.getExistingColumnOrderType(positionInIndex);
          // An ascending column shows its bare name. Any other order type appends its name() after
          // a space, as in "price DESC".
          return orderType == OrderType.ASC
              ? column.getName()
              : String.format("%s %s", column.getName(), orderType.name());
        });
  }

  /**
   * Reads the joined column stored at the same position in the foreign key, giving "local ->
   * joined".
   */
  protected Optional<String> getForeignKeyColumnName(EntityWithColumnsItem column, Key key, int positionInKey) {
    return Optional.of(key)
        .filter(ForeignKey.class::isInstance)
        .map(ForeignKey.class::cast)
        .map(foreignKey -> {
          String joinedColumn = foreignKey.getExistingColumnJoinedColumn(positionInKey);
          return String.format("%s -> %s", column.getName(), joinedColumn);
        });
  }

  protected Optional<String> getReferencedByColumnName(
      EntityWithColumnsItem column,
      Key key,
      int positionInKey
  ) {
    return Optional.of(key)
        .filter(ReferencedBy.class::isInstance)
        .map(ReferencedBy.class::cast)
        .map(referencedBy -> {
          // Reads the referencing column at the same position, giving "local <- referencing", the
          // reverse arrow of the foreign key label.
          String referencedByColumn = referencedBy.getExistingColumnReferencedByColumn(positionInKey);
          return String.format("%s <- %s", column.getName(), referencedByColumn);
        });
  }

  private Optional<String> getKeyColumnName(NameContext context) {
    // A parent node with no value, or an entity that is not a column item, yields no name. Other
    // name sources can then decide.
    if (context.getParentNode().getValue() == null || !(context.getEntity() instanceof EntityWithColumnsItem)) {
      return Optional.empty();
    }

    EntityWithColumnsItem column = (EntityWithColumnsItem)context.getEntity();
    Object parentEntity = ((TreeEntityView)context.getParentNode().getValue()).getEntity();
    if (!(parentEntity instanceof Key key)) {
      return Optional.empty();
    }

    // The node key must be an Integer here; any other type throws ClassCastException. Its value is
    // used as the column's position within the key.
    int positionInKey = (Integer)context.nodeKey;

    return getIndexColumnName(column, key, positionInKey)
        .or(() -> getForeignKeyColumnName(column, key, positionInKey))
        .or(() -> getReferencedByColumnName(column, key, positionInKey));
  }
}
