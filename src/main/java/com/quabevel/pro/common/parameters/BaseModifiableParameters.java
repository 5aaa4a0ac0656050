/*
 * Mutable parameters: each write passes the value through ValueUtils.normalizeValue and stores the
 * result, or removes the key when normalization returns null. The typed setters all delegate to
 * putOrRemoveIfEmptyValue. Writes go to the base class's own copy, not to the map passed in.
 */
package com.quabevel.pro.common.parameters;

import com.quabevel.pro.common.utils.ValueUtils;

import java.util.LinkedHashMap;

public class BaseModifiableParameters extends BaseReadOnlyParameters
    implements ModifiableParameters {
  public BaseModifiableParameters(LinkedHashMap<String, Object> parameters) {
    super(parameters);
  }

  @Override
  public void putOrRemoveIfEmptyValue(String key, Object value) {
    var normalizedValue = ValueUtils.normalizeValue(value);
    if (normalizedValue == null) {
      getParameters().remove(key);
    } else {
      getParameters().put(key, normalizedValue);
    }
  }

  @Override
  public void setStringValueOrRemoveIfEmpty(String name, String value) {
    putOrRemoveIfEmptyValue(name, value);
  }

  @Override
  public void setIntegerValueOrRemoveIfEmpty(String name, Integer value) {
    putOrRemoveIfEmptyValue(name, value);
  }

  @Override
  public void setBooleanValueOrRemoveIfEmpty(String name, Boolean value) {
    putOrRemoveIfEmptyValue(name, value);
  }
}
