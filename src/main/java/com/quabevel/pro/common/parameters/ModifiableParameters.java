/*
 * Write operations over read-only parameters, where each setter either stores the value or removes
 * the key when the value counts as empty.
 */
package com.quabevel.pro.common.parameters;

public interface ModifiableParameters extends ReadOnlyParameters {
  void putOrRemoveIfEmptyValue(String name, Object value);

  void setStringValueOrRemoveIfEmpty(String name, String value);

  void setIntegerValueOrRemoveIfEmpty(String name, Integer value);

  void setBooleanValueOrRemoveIfEmpty(String name, Boolean value);
}
