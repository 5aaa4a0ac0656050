/*
 * Provides static guard checks that return the checked value when it passes and throw
 * ValidationException when it fails, so a check can sit inline in an assignment. Most checks go
 * through check with a predicate. The overloads without a message argument take their text from
 * ErrorMessage.
 */
package com.quabevel.pro.validation;

import static com.quabevel.pro.validation.ErrorMessage.INVALID_BLANK_STRING;
import static com.quabevel.pro.validation.ErrorMessage.INVALID_ENUM_VALUE;
import static com.quabevel.pro.validation.ErrorMessage.INVALID_NULL_VALUE;
import static com.quabevel.pro.validation.ErrorMessage.INVALID_POSITIVE_ZERO;
import static com.quabevel.pro.validation.ErrorMessage.INVALID_UUID_FORMAT;
import static com.quabevel.pro.validation.ErrorMessage.STRING_LENGTH_MAX;

import jakarta.validation.ConstraintViolation;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Validations {

  private Validations() {}

  // UUID
  public static final String UUID_REGEX = "\\p{XDigit}{8}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{4}-\\p{XDigit}{12}";

  /**
   * The pattern is anchored by getEntireStringPattern and accepts hex groups of 8-4-4-4-12 digits
   * in either case. For example, 123e4567-e89b-12d3-a456-426614174000 matches, but the same value
   * without hyphens does not.
   */
  private static final Pattern UUID_PATTERN = getEntireStringPattern(UUID_REGEX);

  public static <T> T check(Predicate<T> predicate, T target, String message) {
    if (predicate.test(target)) {
      return target;
    } else {
      throw new ValidationException(message);
    }
  }

  public static void checkTrue(boolean target, String message) {
    checkTrue(target, () -> message);
  }

  /**
   * The supplier is called only when the check fails, so building the message costs nothing on
   * success.
   */
  public static void checkTrue(boolean target, Supplier<String> messageProvider) {
    if (!target) {
      throw new ValidationException(messageProvider.get());
    }
  }

  public static void checkFalse(boolean target, String message) {
    if (target) {
      throw new ValidationException(message);
    }
  }

  // UUID
  public static String checkUUID(String target, String message) {
    return check(t -> UUID_PATTERN.matcher(t).matches(), target, message);
  }

  public static String checkUUID(String target) {
    return checkUUID(target, INVALID_UUID_FORMAT);
  }

  // Object
  public static <T> T checkNonNull(T target, String message) {
    return check(Objects::nonNull, target, message);
  }

  public static <T> T checkNonNull(T target) {
    return checkNonNull(target, INVALID_NULL_VALUE);
  }

  // String
  public static String checkNonBlank(String target, String message) {
    // Null fails, and so do empty and whitespace-only text such as "  ".
    return check((t) -> t != null && !t.isBlank(), target, message);
  }

  public static String checkNonBlank(String target) {
    return checkNonBlank(target, INVALID_BLANK_STRING);
  }

  public static <T extends Collection> T checkNonEmpty(T target, String message) {
    return (T)check(t -> !t.isEmpty(), target, message);
  }

  public static <T extends Map> T checkNonEmpty(T target, String message) {
    return (T)check(t -> !t.isEmpty(), target, message);
  }

  public static String checkMaxLength(String target, int length, String message) {
    // Null counts as length zero and passes. With length 5, "abcde" passes and "abcdef" fails.
    return check(t -> coalesce(target, "").length() <= length, target, message);
  }

  public static String checkMaxLength(String target, int length) {
    return checkMaxLength(target, length, String.format(STRING_LENGTH_MAX, length));
  }

  // Long
  public static Long checkPositiveOrZero(Long target, String message) {
    // Null fails, and zero passes.
    return check((t) -> t != null && t >= 0, target, message);
  }

  public static Long checkPositiveOrZero(Long target) {
    return checkPositiveOrZero(target, INVALID_POSITIVE_ZERO);
  }

  public static <T> T checkOptional(Optional<T> target, String message) {
    return target.orElseThrow(() -> new ValidationException(message));
  }

  public static <T extends Enum<T>> T checkEnum(String value, Class<T> enumType) {
    try {
      // Matching is exact and case-sensitive. A null value makes valueOf throw, and the catch
      // turns that into a ValidationException too. For an enum {RED, GREEN}, the input "red" gives
      // "Value red is not supported. Use one of [RED, GREEN]", with names listed in declaration
      // order.
      return Enum.valueOf(enumType, value);
    } catch (Exception e) {
      String supportedValues = Stream.of(enumType.getEnumConstants())
          .map(Enum::name)
          .collect(Collectors.joining(", "));

      throw new ValidationException(String.format(INVALID_ENUM_VALUE, value, supportedValues));
    }
  }

  public static <T> void checkNonEqual(T target, Object other, String message) {
    // Objects.equals treats two nulls as equal, so null against null fails here and passes in
    // checkEqual.
    if (Objects.equals(target, other))
      throw new ValidationException(message);
  }

  public static <T> void checkEqual(T target, Object other, String message) {
    if (!Objects.equals(target, other))
      throw new ValidationException(message);
  }

  public static <T> T checkIsInstance(Object target, Class<T> clz, String message) {
      // A null target fails, because isInstance returns false for null.
      if (!clz.isInstance(target)) {
          throw new ValidationException(message);
      }
      return clz.cast(target);
  }

  public static <T> void checkConstraints(Set<ConstraintViolation<T>> constraintViolations) {
      if (!constraintViolations.isEmpty()) {
          // Only the first violation's message is reported. Which violation comes first depends on
          // the set's iteration order.
          throw new ValidationException(constraintViolations.iterator().next().getMessage());
      }
  }

  public static Pattern getEntireStringPattern(String... parts) {
    // The parts are joined with no separator and wrapped in ^ and $, so the parts "a" and "b" give
    // ^ab$.
    return Pattern.compile(String.format("^%s$", String.join("", parts)));
  }

  private static <T> T coalesce(T value, T defaultValue) {
    return value == null ? defaultValue : value;
  }
}
