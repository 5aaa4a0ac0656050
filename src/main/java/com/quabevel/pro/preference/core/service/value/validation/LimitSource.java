/*
 * Exposes a validator's lower and upper bounds as untyped values.
 */
package com.quabevel.pro.preference.core.service.value.validation;

public interface LimitSource {
  Object getMinValue();

  Object getMaxValue();
}
