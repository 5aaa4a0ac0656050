/*
 * Decides from an object's categories whether to read application info, and runs a reader with
 * that flag, retrying once without it if it fails.
 */
package com.quabevel.pro.platform.oracle.infrastructure.oracle.reader.multitenant.application;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.oracle.core.OracleEntityCategories;

import java.util.function.Function;

public final class OracleApplicationReaderUtil {
  private OracleApplicationReaderUtil() {}

  /**
   * Errors from the retry are not caught, so the reader runs at most twice.
   */
  public static <T> T readWithApplicationInfo(
          boolean readApplicationInfo, Function<Boolean, T> reader) {
    try {
      return reader.apply(readApplicationInfo);
    } catch (Exception ex) {
      if (readApplicationInfo) {
        // if got error when we tried reading with application info then try without it again
        return reader.apply(false);
      }
      // With the flag already off, the original exception propagates.
      throw ex;
    }
  }

  public static boolean readApplicationInfo(DbObjectFqn fqn) {
    return fqn.containsCategory(
        OracleEntityCategories.APPLICATION_ROOTS,
        OracleEntityCategories.APPLICATION_SEEDS,
        OracleEntityCategories.APPLICATION_PLUGGABLE_DATABASES);
  }
}
