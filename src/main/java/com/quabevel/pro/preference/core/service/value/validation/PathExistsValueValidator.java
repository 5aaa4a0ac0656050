/*
 * Rejects a value unless it is a map whose "name" entry is a path string that exists on the local
 * file system.
 */
package com.quabevel.pro.preference.core.service.value.validation;

import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.validation.ValidationException;

import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

public class PathExistsValueValidator implements ValueValidator {

  public static final String THE_PATH_IS_NOT_VALID =
      "The path \"%s\" for \"%s\" %s value is not a valid.";
  public static final String THE_PATH_DOES_NOT_EXIST =
      "The path \"%s\" for \"%s\" %s value does not exist.";

  @Override
  public void validateValue(
      final DataType dataType,
      final String categoryLabel,
      final String valueLabel,
      final Object value) {
    Map<String, Object> parsedValue;
    try {
      //noinspection unchecked
      parsedValue = (Map<String, Object>) value;
      // A non-map value or a non-string name fails the casts, and a malformed path string throws
      // InvalidPathException; both become the not-valid error.
      var path = Paths.get((String) parsedValue.get("name"));

      if (!Files.exists(path)) {
        // This is thrown inside the try but not caught, since the catch covers only the cast and
        // path errors.
        throw new ValidationException(
            String.format(THE_PATH_DOES_NOT_EXIST, value, valueLabel, categoryLabel));
      }
    } catch (ClassCastException | InvalidPathException e) {
      throw new ValidationException(
          String.format(THE_PATH_IS_NOT_VALID, value, valueLabel, categoryLabel), e);
    }
  }
}
