/*
 * Fails on null values, and for STRING also on the empty string. A shared stateless instance is
 * offered.
 */
package com.quabevel.pro.preference.core.service.value.validation;

import com.quabevel.pro.preference.core.service.value.ValueMessages;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.validation.ValidationException;

public class RequiredValueValidator implements ValueValidator {
  public static final RequiredValueValidator VALIDATOR = new RequiredValueValidator();

  @Override
  public void validateValue(
      final DataType dataType,
      final String categoryLabel,
      final String valueLabel,
      final Object value) {
    // Other kinds, including TEXT and STRING_NULLABLE, accept an empty string; only null fails
    // them.
    if (value == null || (DataType.STRING.equals(dataType) && ((String) value).isEmpty())) {
      throw new ValidationException(
          ValueMessages.getEmptyRequiredValueMessage(categoryLabel, valueLabel));
    }
  }
}
