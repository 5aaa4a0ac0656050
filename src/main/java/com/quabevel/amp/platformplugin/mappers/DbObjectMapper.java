/*
 * Turns a ModelEntity into a DbObjectInfo index record. toDbObject looks up the entity's schema
 * and database ancestors, its direct parent and its position, then builds each field with the
 * helpers below: object ids, a node path, a display name, extra text and a JSON property string.
 * Every fact is read from the entity and the arguments, and nothing is kept between calls. The
 * static JSON mapper is the only shared field.
 */
package com.quabevel.amp.platformplugin.mappers;

import com.quabevel.amp.platformplugin.model.entities.api.EntityWithPosition;
import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithArguments;
import com.quabevel.amp.platformplugin.model.entities.api.key.ForeignKey;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextContext;
import com.quabevel.amp.platformplugin.view.extratext.ExtraTextGenerator;
import com.quabevel.core.json.api.ObjectMapperConfig;
import com.quabevel.pro.platform.commonapi.identifier.SqlIdentifierNormalizer;
import com.quabevel.pro.platform.commonapi.indexing.DbObjectInfo;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.IdInfo;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public final class DbObjectMapper {
  private static final String PROPERTY_FK_COLUMNS = "fk_columns";
  private static final String PROPERTY_FK_JOINED_FQN = "fk_joined_fqn";
  private static final String PROPERTY_FK_JOINED_COLUMNS = "fk_joined_columns";
  /**
   * One mapper is built once and reused by every mapProperties call.
   */
  private static final ObjectMapper jsonMapper = ObjectMapperConfig.buildSnakeCaseMapper();

  private DbObjectMapper() {
  }

  /**
   * When the entity has no parent, the parent name, parent FQN, parent id and node path are all
   * null. The database and schema fields are null when no ancestor of that index category is
   * found. ExtraTextContext gets the parent in both its first and third slots.
   */
  public static DbObjectInfo toDbObject(final String connectionId,
                                        final SqlIdentifierNormalizer normalizer,
                                        final ExtraTextGenerator extraTextGenerator,
                                        final ModelEntity entity) {
    final Optional<ModelEntity> schemaParent = ModelEntityUtils.getParentByIndexCategory(entity, EntityCategory.SCHEMAS);
    final Optional<ModelEntity> databaseParent = ModelEntityUtils.getParentByIndexCategory(entity, EntityCategory.DATABASES);
    final ModelEntity parent = entity.getParent();
    final Integer position = (entity instanceof EntityWithPosition)
        ? ((EntityWithPosition) entity).getPosition()
        : null;

    // The arguments are positional, so their order must match the DbObjectInfo constructor
    // exactly.
    return new DbObjectInfo(
        getObjectId(connectionId, entity),
        entity.getCategory().getIndexCategory(),
        normalizer.normalize(entity.getName()),
        getEntityNameView(normalizer, entity),
        databaseParent.map(e -> normalizer.normalize(e.getName())).orElse(null),
        schemaParent.map(e -> normalizer.normalize(e.getName())).orElse(null),
        (parent == null) ? null : normalizer.normalize(parent.getName()),
        (parent == null) ? null : parent.getFqn(),
        (parent == null) ? null : getObjectId(connectionId, parent),
        ModelEntityUtils.getEntityPathWithoutRoot(entity),
        position,
        extraTextGenerator.getExtraText(new ExtraTextContext(parent, entity, parent)).orElse(null),
        entity.getUnquotedName(),
        (parent == null) ? null : getNodePath(connectionId, entity),
        mapProperties(entity),
        entity.getDescription());
  }

  /**
   * For an entity with arguments, the signature is appended straight after the normalized name
   * with no separator. For example, a normalized name "f" and signature "(int)" give "f(int)".
   */
  private static String getEntityNameView(final SqlIdentifierNormalizer normalizer, final ModelEntity entity) {
    if (entity instanceof EntityWithArguments) {
      return String.format("%s%s", normalizer.normalize(entity.getName()), ((EntityWithArguments) entity).getSignature());
    }
    return normalizer.normalize(entity.getName());
  }

  /**
   * The id is connectionId, category id and FQN joined by dots, plus "(id=…)" for IdInfo entities.
   * For example, connection "c1", category id "t" and FQN "db.s.x" give "c1.t.db.s.x", or
   * "c1.t.db.s.x(id=7)" when the id is 7.
   */
  public static String getObjectId(final String connectionId, final ModelEntity entity) {
    final String idInfo = (entity instanceof IdInfo)
        ? String.format("(id=%s)", ((IdInfo) entity).getId())
        : "";

    return String.format(
        "%s.%s.%s%s",
        connectionId,
        entity.getCategory().getIndexCategory().getId(),
        entity.getFqn(),
        idInfo);
  }

  /**
   * Walks up from the entity and stops at the entity whose parent is null, so that root adds no
   * segment. Each level adds "pluralName.name" using the raw, unnormalized name. For example, x in
   * schema s under the root builds ["xs.x", "schemas.s"], which is reversed to give
   * "c1.schemas.s.xs.x". For the root itself the path is empty and the result is "c1.", which is
   * why toDbObject calls this only when a parent exists.
   */
  public static String getNodePath(final String connectionId, ModelEntity entity) {
    final List<String> path = new ArrayList<>();
    while (entity.getParent() != null) {
      path.add(String.format("%s.%s", entity.getCategory().getIndexCategory().getPluralName(), entity.getName()));
      entity = entity.getParent();
    }
    // The walk collects segments from leaf to root, and reversing puts the outermost ancestor
    // first.
    Collections.reverse(path);
    return String.format("%s.%s", connectionId, path.stream().collect(Collectors.joining(".")));
  }

  /**
   * Only foreign keys get properties, and every other entity yields null. List.copyOf and Map.of
   * throw on null elements or values. Because Map.of has no fixed iteration order, the key order
   * in the JSON may vary between runs.
   */
  private static String mapProperties(final ModelEntity entity) {
    try {
      if (entity instanceof ForeignKey foreignKey) {
        return jsonMapper.writeValueAsString(Map.of(
            PROPERTY_FK_JOINED_FQN, List.copyOf(foreignKey.getJoinedFqn()),
            PROPERTY_FK_COLUMNS, List.copyOf(foreignKey.getColumnNames()),
            PROPERTY_FK_JOINED_COLUMNS, List.copyOf(foreignKey.getJoinedColumnNames())));
      }
    } catch (JsonProcessingException e) {
      // Serialization errors are rethrown unchecked, since JsonProcessingException is an
      // IOException.
      throw new UncheckedIOException(e);
    }

    return null;
  }
}
