/*
 * Caps the character length of a string value, with a static factory as shorthand for the
 * constructor.
 */
package com.quabevel.pro.preference.core.service.value.validation;

import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.validation.ValidationException;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class TextLengthLimitValidator implements ValueValidator {
  private final int limitLength;

  public static TextLengthLimitValidator validator(int limitLength) {
    return new TextLengthLimitValidator(limitLength);
  }

  @Override
  public void validateValue(
      final DataType dataType,
      final String categoryLabel,
      final String valueLabel,
      final Object value) {
    var valueString = (String) value;
    // The limit is inclusive and the value is cast to String first: with limit 5, "hello" passes
    // and "hello!" fails.
    if (valueString.length() > limitLength) {
      throw new ValidationException(
          "You have exceeded the limit of %d characters".formatted(limitLength));
    }
  }
}
