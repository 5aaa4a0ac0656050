/*
 * A single check for one labelled value, which signals failure by throwing rather than returning.
 */
package com.quabevel.pro.preference.core.service.value.validation;

import com.quabevel.pro.preference.core.service.value.enums.DataType;

public interface ValueValidator {
  void validateValue(
      DataType dataType, String categoryLabel, String valueLabel, Object consoleValue);
}
