/*
 * Reads typed values out of a map of string options: booleans, integers, longs, and lists written
 * in a bracketed comma-separated form. An absent or blank value comes back as an empty Optional or
 * an empty array rather than an error. A value that is present but cannot be parsed may still
 * throw.
 */
package com.quabevel.pro.processor.core;

import java.beans.ConstructorProperties;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"options"})))
public class ConfigurationProcessor {
    private static final String DEFAULT_PROPERTIES_SEPARATOR = ",";

    private final Map<String, String> options;

    public boolean booleanProperty(String name) {
        // String.valueOf turns a missing key into "null", which parses as false. Only a
        // case-insensitive "true" yields true.
        return Boolean.parseBoolean(String.valueOf(options.get(name)));
    }

    public Integer[] intArrayProperty(String name) {
        // The trimmed value loses its first and last characters, which are treated as enclosing
        // brackets, and is then split on commas. For example, "[1, 2, ,3]" gives 1, 2, 3 after the
        // blank item is dropped. A non-numeric item makes Integer.valueOf throw
        // NumberFormatException.
        return optionalStringProperty(name)
                .stream()
                .flatMap((v) -> Stream.of(v.substring(1, v.length() - 1).split(DEFAULT_PROPERTIES_SEPARATOR)))
                .map(String::trim)
                .filter(Predicate.not(String::isEmpty))
                .map(Integer::valueOf)
                .toArray(Integer[]::new);
    }

    public String[] stringArrayProperty(String name) {
        return optionalStringProperty(name)
                .stream()
                .flatMap((v) -> Stream.of(v.substring(1, v.length() - 1).split(DEFAULT_PROPERTIES_SEPARATOR)))
                .map(String::trim)
                .filter(Predicate.not(String::isEmpty))
                .toArray(String[]::new);
    }

    // Uses the same bracket stripping, splitting and blank filtering as the other array readers.
    // Each item is converted by fn and collected into an array created by constructor.
    public <T> T[] objectArrayProperty(String name, Function<String, T> fn, IntFunction<T[]> constructor) {
        return optionalStringProperty(name)
                .stream()
                .flatMap((v) -> Stream.of(v.substring(1, v.length() - 1).split(DEFAULT_PROPERTIES_SEPARATOR)))
                .map(String::trim)
                .filter(Predicate.not(String::isEmpty))
                .map(fn)
                .toArray(constructor);
    }

    public Optional<String> optionalStringProperty(String name) {
        return Optional.ofNullable(options.get(name))
                .map(String::trim)
                .filter(Predicate.not(String::isEmpty));
    }

    // Unlike optionalStringProperty, the value is neither trimmed nor dropped when blank.
    public Optional<String> optionalRawStringProperty(String name) {
        return Optional.ofNullable(options.get(name));
    }

    public Optional<Long> optionalLongProperty(String name) {
        // Only plain digit strings pass, so "-5" or "1.5" yield an empty Optional rather than
        // throwing. Digits beyond the Long range still make Long.valueOf throw.
        return optionalStringProperty(name)
                .filter((v) -> v.matches("\\d+"))
                .map(Long::valueOf);
    }

    public Optional<Integer> optionalIntProperty(String name) {
        return optionalStringProperty(name)
                .filter((v) -> v.matches("\\d+"))
                .map(Integer::valueOf);
    }
}
