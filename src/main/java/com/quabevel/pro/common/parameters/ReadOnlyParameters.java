/*
 * Typed read access to named parameters. Each Optional getter is empty when the name is absent,
 * and each getExisting counterpart requires the value. Every lookup also takes a label, which
 * BaseReadOnlyParameters puts into its error messages instead of the key.
 */
package com.quabevel.pro.common.parameters;

import java.util.Collection;
import java.util.Optional;

public interface ReadOnlyParameters {
  boolean isEmpty();

  <T> Optional<T> getObjectValue(String name, String label, Class<T> cls);

  <T> T getExistingObjectValue(String name, String label, Class<T> cls);

  Optional<String> getStringValue(String name, String label);

  /**
   * These convenience overloads unpack a ParameterWithLabel into a name and a label. They exist
   * only for the string, integer and boolean optional lookups and the string and boolean required
   * lookups.
   */
  default Optional<String> getStringValue(ParameterWithLabel parameter) {
    return getStringValue(parameter.name(), parameter.label());
  }

  Optional<Integer> getIntegerValue(String name, String label);

  default Optional<Integer> getIntegerValue(ParameterWithLabel parameter) {
    return getIntegerValue(parameter.name(), parameter.label());
  }

  Optional<Boolean> getBooleanValue(String name, String label);

  default Optional<Boolean> getBooleanValue(ParameterWithLabel parameter) {
    return getBooleanValue(parameter.name(), parameter.label());
  }

  Optional<Collection<String>> getStringCollectionValue(String name, String label);

  Optional<Collection<Number>> getNumberCollectionValue(String name, String label);

  String getExistingStringValue(String name, String label);

  default String getExistingStringValue(ParameterWithLabel parameter) {
    return getExistingStringValue(parameter.name(), parameter.label());
  }

  /**
   * Returns a primitive, so an implementation must throw rather than return null when the value is
   * absent.
   */
  int getExistingIntegerValue(String name, String label);

  boolean getExistingBooleanValue(String name, String label);

  default boolean getExistingBooleanValue(ParameterWithLabel parameter) {
    return getExistingBooleanValue(parameter.name(), parameter.label());
  }

  Collection<String> getExistingStringCollectionValue(String name, String label);

  Collection<Number> getExistingNumberCollectionValue(String name, String label);
}
