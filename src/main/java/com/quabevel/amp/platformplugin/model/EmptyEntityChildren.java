/*
 * A children container that is always empty and supports no category. Query methods answer empty,
 * zero, false or null. Lookups that promise an existing entity throw QuabevelRuntimeException, and
 * adding, removing or forcing counts throws UnsupportedOperationException. The two clear methods
 * do nothing instead, because there is nothing to remove.
 */
package com.quabevel.amp.platformplugin.model;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class EmptyEntityChildren implements EntityChildren {
  @Override
  public List<EntityCategory> getSupportedCategories() {
    return List.of();
  }

  /**
   * Because this is false, the inherited getTheOnlySupportedCategory always throws for this
   * container.
   */
  @Override
  public boolean onlyOneCategorySupported() {
    return false;
  }

  @Override
  public boolean supports(final EntityCategory category) {
    return false;
  }

  /**
   * Since supports is false for every input, this throws for every category, including null.
   */
  @Override
  public void verifyCategoryIsSupported(final EntityCategory category) {
    if (!supports(category)) {
      throw new IllegalArgumentException(Messages.getCategoryIsNotSupportedByTheUnmodifiableChildrenCollectionMessage(category));
    }
  }

  @Override
  public boolean supportsAny(final EntityCategory... categories) {
    return false;
  }

  @Override
  public int getCount(final EntityCategory category) {
    return 0;
  }

  @Override
  public boolean hasEntities(EntityCategory category) {
    return false;
  }

  @Override
  public boolean contains(ModelEntity node) {
    return false;
  }

  @Override
  public Collection<ModelEntity> getEntities() {
    return List.of();
  }

  @Override
  public List<ModelEntity> getEntities(EntityCategory category, boolean sort) {
    return List.of();
  }

  @Override
  public Collection<ModelEntity> getEntities(final boolean sortInCategory, final EntityCategory... category) {
    return List.of();
  }

  /**
   * An empty varargs array still reaches the message as an empty list. The method never returns
   * normally.
   */
  @Override
  public <T extends ModelEntity> T getExistingEntityByNameAndCategory(final String entityName,
                                                                      final EntityCategory... entityCategory) {
    throw new QuabevelRuntimeException(Messages.getChildDoesNotExistErrorMessage(entityName, List.of(entityCategory)));
  }

  @Override
  public <T extends ModelEntity> Optional<T> getEntityByNameAndCategory(String entityName, EntityCategory... entityCategory) {
    return Optional.empty();
  }

  @Override
  public <T extends ModelEntity> Optional<T> getSingleEntityByCategory(EntityCategory entityCategory) {
    return Optional.empty();
  }

  @Override
  public ModelEntity getExistingSingleEntityByCategory(EntityCategory entityCategory) {
    throw new QuabevelRuntimeException(Messages.getSingleChildDoesNotExistErrorMessage(entityCategory));
  }

  /**
   * Every mutation goes through throwNotSupported, so callers can't fill this container by
   * accident.
   */
  @Override
  public void addAll(Collection<ModelEntity> entities) {
    throwNotSupported();
  }

  @Override
  public void add(ModelEntity entity) {
    throwNotSupported();
  }

  @Override
  public void removeAll(Collection<ModelEntity> entities) {
    throwNotSupported();
  }

  @Override
  public void remove(ModelEntity entity) {
    throwNotSupported();
  }

  /**
   * Clearing is a no-op rather than an error, so generic reset code can run on empty containers
   * without special cases.
   */
  @Override
  public void clear() {
    // nothing to clear
  }

  @Override
  public void clear(EntityCategory category) {
    // nothing to clear
  }

  /**
   * The inherited copyForceCountFrom loops only over getSupportedCategories, which is empty here.
   * Copying forced counts into this container therefore never reaches this throw.
   */
  @Override
  public void forceCount(final EntityCategory category, final Integer count) {
    throwNotSupported();
  }

  /**
   * Null matches the interface's meaning of "no forced count".
   */
  @Override
  public Integer getForcedCount(final EntityCategory category) {
    return null;
  }

  @Override
  public boolean isForcedCount(final EntityCategory... categories) {
    return false;
  }

  private static void throwNotSupported() {
    throw new UnsupportedOperationException("Modifying children is not supported by the read-only children list.");
  }
}
