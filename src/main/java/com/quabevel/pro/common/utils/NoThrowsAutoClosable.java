package com.quabevel.pro.common.utils;

/**
 * An AutoCloseable whose close throws no checked exception, for try-with-resources scopes.
 */
@FunctionalInterface
public interface NoThrowsAutoClosable extends AutoCloseable {

  @Override
  void close();
}
