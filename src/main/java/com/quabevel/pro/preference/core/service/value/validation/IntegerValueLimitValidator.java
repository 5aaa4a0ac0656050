/*
 * Checks that an integer preference value falls within optional inclusive bounds. The raw value is
 * converted first, and the bounds are exposed through LimitSource.
 */
package com.quabevel.pro.preference.core.service.value.validation;

import com.quabevel.pro.preference.core.service.value.ValueConverter;
import com.quabevel.pro.preference.core.service.value.ValueMessages;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.validation.ValidationException;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class IntegerValueLimitValidator implements ValueValidator, LimitSource {
  /**
   * A null bound disables that side. Bounds are inclusive, so with min 1 and max 10 a value of 10
   * passes and 11 fails.
   */
  private Integer minValue;
  private Integer maxValue;

  @Override
  public void validateValue(
      final DataType dataType,
      final String categoryLabel,
      final String valueLabel,
      final Object value) {
    // Null passes here, so pair this with RequiredValueValidator to reject it.
    if (value == null) {
      return;
    }
    var i = ValueConverter.toInteger(categoryLabel, valueLabel, value);
    if (minValue != null && i < minValue) {
      throw new ValidationException(
          ValueMessages.getValueLessThenMinimumMessage(
              categoryLabel, valueLabel, value, minValue));
    }
    if (maxValue != null && i > maxValue) {
      throw new ValidationException(
          ValueMessages.getValueGreaterThenMaximumMessage(
              categoryLabel, valueLabel, value, maxValue));
    }
  }
}
