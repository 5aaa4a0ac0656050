/*
 * Holds the identity, location, name, type, owner and revision that every catalog entity shares,
 * and validates each value as it is set. Setters are final and are called by the full constructor,
 * while validateId and validateName stay overridable hooks. Type comparison, change detection and
 * updated form the base that subclasses extend by calling super first; updated itself only checks
 * the type and returns this unchanged.
 */
package com.quabevel.pro.catalog.core.model;

import com.quabevel.pro.catalog.api.model.AttributeDataType;
import com.quabevel.pro.catalog.api.model.CatalogAttribute;
import com.quabevel.pro.catalog.api.representations.EntityType;
import com.quabevel.pro.catalog.core.service.AssetTypeDetector;
import com.quabevel.pro.validation.Validations;
import com.fasterxml.jackson.annotation.JsonView;

import java.util.Optional;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@NoArgsConstructor
@ToString(callSuper = true)
@JsonView(DefaultView.class)
@SuppressWarnings("PMD.BeanMembersShouldSerialize")
public class Entity {

  public static final long INITIAL_REVISION = 0;

  /**
   * matches() must cover the whole name, so the leading and trailing .* let a single slash or
   * brace anywhere reject it; for example, a/b is rejected.
   */
  private static final Pattern ILLEGAL_NAME_CHARS_PATTERN = Pattern.compile(".*[/{}].*");

  private EntityId id;

  private EntityId folderId;

  private String name;

  private EntityType entityType;

  private String owner;

  private long revisionId;

  @CatalogAttribute(name = "copied_from_id", type = AttributeDataType.OBJECT)
  @Nullable
  private EntityId copiedFromId;

  Entity(
      EntityId id,
      EntityId folderId,
      String name,
      EntityType entityType,
      String owner,
      long revisionId) {
    setId(id);
    setFolderId(folderId);
    setEntityType(entityType);
    setName(name);
    setOwner(owner);
    setRevisionId(revisionId);
  }

  /**
   * Sets only the entity type and revision 0; id, folder, name and owner stay null until set.
   */
  Entity(EntityType entityType) {
    setEntityType(entityType);
    setRevisionId(INITIAL_REVISION);
  }

  public boolean isEntityOfTheSameType(Entity that) {
    // The check is one-sided: an Entity and an Asset with equal entity type match when called on
    // the Entity, but not when called on the Asset.
    return this.getEntityType() == that.getEntityType()
        && this.getClass().isAssignableFrom(that.getClass());
  }

  public boolean isDifferentTo(Entity that) {
    // Names are compared ignoring case, so Sales and sales count as the same.
    return !isEntityOfTheSameType(that) || !this.getName().equalsIgnoreCase(that.getName());
  }

  public final void setRevisionId(final long revisionId) {
    if (revisionId < Entity.INITIAL_REVISION) {
      throw new IllegalArgumentException(
          "Catalog Entity revision mustn't be less than '%s'".formatted(Entity.INITIAL_REVISION));
    }
    this.revisionId = revisionId;
  }

  public Optional<Entity> updated(Entity that, AssetTypeDetector assetTypeDetector) {
    if (!isEntityOfTheSameType(that)) {
      throw new IllegalArgumentException("Catalog Entity cannot be updated by entity of another type");
    }
    return Optional.of(this);
  }

  public void resetForCopy(EntityId newId, EntityId newParentFolderId, String user) {
    // The old id must be recorded before setId replaces it, or the copy would point at its own new
    // id.
    setCopiedFromId(this.getId());
    setId(newId);
    setFolderId(newParentFolderId);
    setOwner(user);
  }

  public final void setId(EntityId id) {
    this.id = validateId(id);
  }

  public final void setCopiedFromId(@Nullable EntityId copiedFromId) {
    this.copiedFromId = copiedFromId;
  }

  public final void setFolderId(EntityId folderId) {
    this.folderId = Validations.checkNonNull(folderId);
  }

  public final void setName(String name) {
    this.name = validateName(name);
  }

  public final void setEntityType(EntityType entityType) {
    this.entityType = Validations.checkNonNull(entityType);
  }

  public final void setOwner(String owner) {
    this.owner = Validations.checkNonBlank(owner);
  }

  public void move(EntityId newFolderId) {
    setFolderId(newFolderId);
  }

  protected EntityId validateId(EntityId id) {
    return Validations.checkNonNull(id);
  }

  protected String validateName(final String name) {
    Validations.checkNonBlank(name);
    return Validations.check(
        s -> !ILLEGAL_NAME_CHARS_PATTERN.matcher(s).matches(),
        name.trim(),
        "Catalog entity name can't contain characters '/', '{', '}'");
  }
}
