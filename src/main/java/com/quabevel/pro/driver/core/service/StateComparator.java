package com.quabevel.pro.driver.core.service;

import com.quabevel.pro.driver.core.model.DriverEntity;
import com.quabevel.pro.driver.core.model.DriverEntityState;

/**
 * Provides a mechanism to find any changes in a {@link DriverEntity} entity between the stored (DB) and a modified
 * objects.
 */
final class StateComparator {

  /**
   * Holds only static helpers and is not meant to be instantiated.
   */
  private StateComparator() {
  }

  /**
   * Compares the previous state of a {@link DriverEntity} with its new state to determine
   * if the changes require invalidating the cached driver.
   *
   * @param prev The previous state of the {@link DriverEntity}.
   * @param next The next state of the {@link DriverEntity}.
   *
   * @return {@code true} if the cached driver has to be invalidated, {@code false} otherwise.
   */
  public static boolean cacheInvalidationNeeded(DriverEntityState prev, DriverEntityState next) {
    // Any class name or files mode change invalidates, because the cached driver was loaded with
    // the old class and files; every state getter used here must be non-null.
    return !prev.getClassName().equals(next.getClassName()) ||
        !prev.getFilesMode().equals(next.getFilesMode()) ||
        providedChanged(prev, next) ||
        customChanged(prev, next);
  }

  private static boolean providedChanged(DriverEntityState prev, DriverEntityState next) {
    // A provided id change counts only when the new mode is PROVIDED; in CUSTOM mode a stale
    // provided id does not affect loading.
    return DriverEntity.FilesMode.PROVIDED.name().equals(next.getFilesMode()) &&
        !prev.getProvidedDriverId().equals(next.getProvidedDriverId());
  }

  private static boolean customChanged(DriverEntityState prev, DriverEntityState next) {
    // Custom file ids are compared with equals, so for a list a reorder of the same files also
    // triggers invalidation.
    return DriverEntity.FilesMode.CUSTOM.name().equals(next.getFilesMode()) &&
        !prev.getCustomDriverFileIds().equals(next.getCustomDriverFileIds());
  }
}
