/*
 * Read-only parameters over an ordered copy of the input map, with blank values dropped. Each
 * getter looks the name up, wraps the value in an Optional that is empty when the name is absent,
 * and casts it to the requested type. A wrong type becomes a RuntimeException carrying the label
 * and the value. The getExisting variants turn an empty result into an IllegalArgumentException
 * naming the label.
 */
package com.quabevel.pro.common.parameters;

import com.quabevel.pro.common.Messages;
import com.quabevel.pro.common.utils.CommonStringUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

import lombok.Getter;

public class BaseReadOnlyParameters implements ReadOnlyParameters {

  /**
   * The getter exposes this as the live mutable map, which BaseModifiableParameters writes
   * through.
   */
  @Nonnull @Getter private final LinkedHashMap<String, Object> parameters;

  /**
   * Copies the given map so that later normalization and writes never touch the caller's map;
   * insertion order follows the source map's iteration order.
   */
  public BaseReadOnlyParameters(Map<String, Object> parameters) {
    this.parameters = new LinkedHashMap<>(parameters);
    normalizeValues();
  }

  @Override
  public boolean isEmpty() {
    return parameters.isEmpty();
  }

  @Override
  public <T> Optional<T> getObjectValue(String name, String label, Class<T> cls) {
    // cls.cast(null) returns null, so a missing name gives Optional.empty() rather than an
    // exception.
    return Optional.ofNullable(castObject(label, parameters.get(name), cls));
  }

  @Override
  public <T> T getExistingObjectValue(String name, String label, Class<T> cls) {
    return getObjectValue(name, label, cls)
        .orElseThrow(requiredParameterNotSpecifiedBuilder(label));
  }

  @Override
  public Optional<String> getStringValue(String name, String label) {
    // map runs the cast only for a present value, so the casts below never see null.
    return Optional.ofNullable(parameters.get(name)).map(value -> castString(label, value));
  }

  @Override
  public String getExistingStringValue(String name, String label) {
    return getStringValue(name, label).orElseThrow(requiredParameterNotSpecifiedBuilder(label));
  }

  /**
   * Returns a Supplier so the exception is built only when orElseThrow finds no value.
   */
  private static Supplier<IllegalArgumentException> requiredParameterNotSpecifiedBuilder(
      String label) {
    return () -> requiredParameterNotSpecified(label);
  }

  @Override
  public Optional<Integer> getIntegerValue(String name, String label) {
    return Optional.ofNullable(parameters.get(name)).map(value -> castInteger(label, value));
  }

  @Override
  public int getExistingIntegerValue(String name, String label) {
    // orElseThrow yields a non-null Integer, so unboxing it to int cannot throw
    // NullPointerException.
    return getIntegerValue(name, label).orElseThrow(requiredParameterNotSpecifiedBuilder(label));
  }

  @Override
  public Optional<Boolean> getBooleanValue(String name, String label) {
    return Optional.ofNullable(parameters.get(name)).map(value -> castBoolean(label, value));
  }

  @Override
  public boolean getExistingBooleanValue(String name, String label) {
    return getBooleanValue(name, label).orElseThrow(requiredParameterNotSpecifiedBuilder(label));
  }

  @Override
  public Optional<Collection<String>> getStringCollectionValue(String name, String label) {
    return Optional.ofNullable(parameters.get(name)).map(value -> castStringCollection(label, value));
  }

  @Override
  public Collection<String> getExistingStringCollectionValue(String name, String label) {
    return getStringCollectionValue(name, label)
        .orElseThrow(requiredParameterNotSpecifiedBuilder(label));
  }

  @Override
  public Optional<Collection<Number>> getNumberCollectionValue(String name, String label) {
    return Optional.ofNullable(parameters.get(name)).map(value -> castNumberCollection(label, value));
  }

  @Override
  public Collection<Number> getExistingNumberCollectionValue(String name, String label) {
    return getNumberCollectionValue(name, label)
        .orElseThrow(requiredParameterNotSpecifiedBuilder(label));
  }

  private static IllegalArgumentException requiredParameterNotSpecified(String label) {
    return new IllegalArgumentException(Messages.requiredParameterNotSpecified(label));
  }

  private static <T> T castObject(String label, Object value, Class<T> cls) {
    try {
      return cls.cast(value);
    } catch (ClassCastException e) {
      // value is non-null here because casting null never throws, so toString() is reached only
      // for a present value.
      throw getInvalidValueFormatException(label, value.toString(), e.getMessage());
    }
  }

  private static String castString(String label, Object value) {
    try {
      return (String) value;
    } catch (ClassCastException e) {
      throw getInvalidValueFormatException(label, value.toString(), e.getMessage());
    }
  }

  /**
   * Example: a stored String "8080" read as Integer throws ClassCastException, which becomes a
   * RuntimeException built from the label, "8080" and the cast message.
   */
  private static int castInteger(String label, Object value) {
    try {
      return (Integer) value;
    } catch (ClassCastException e) {
      throw getInvalidValueFormatException(label, value.toString(), e.getMessage());
    }
  }

  private static boolean castBoolean(String label, Object value) {
    try {
      return (Boolean) value;
    } catch (ClassCastException e) {
      throw getInvalidValueFormatException(label, value.toString(), e.getMessage());
    }
  }

  /**
   * The cast checks only that the value is a Collection; element types are not checked, so a wrong
   * element type surfaces only when a caller reads that element.
   */
  @SuppressWarnings("unchecked")
  private static Collection<String> castStringCollection(String label, Object value) {
    try {
      return (Collection<String>) value;
    } catch (ClassCastException e) {
      throw getInvalidValueFormatException(label, value.toString(), e.getMessage());
    }
  }

  @SuppressWarnings("unchecked")
  private static Collection<Number> castNumberCollection(String label, Object value) {
    try {
      return (Collection<Number>) value;
    } catch (ClassCastException e) {
      throw getInvalidValueFormatException(label, value.toString(), e.getMessage());
    }
  }

  private static RuntimeException getInvalidValueFormatException(
      String label, String value, String message) {
    return new RuntimeException(Messages.invalidParameterFormat(label, value, message));
  }

  /**
   * Keys are gathered first and removed afterwards because removing entries while streaming the
   * entry set would throw ConcurrentModificationException.
   */
  private void normalizeValues() {
    var keysToRemove =
        parameters.entrySet().stream()
            .filter(e -> CommonStringUtils.isBlank(e.getValue()))
            .map(Map.Entry::getKey)
            .collect(Collectors.toList());

    for (var key : keysToRemove) {
      parameters.remove(key);
    }
  }
}
