/*
 * A parameter token that carries its name and an optional default value, and keeps both unchanged
 * when it is copied to new positions.
 */
package com.quabevel.lexer.core.model;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Token class for script parameters: "$name" or "$$name", optionally followed by a default value in braces.
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ParameterToken extends AbstractToken {
    @Getter
    private final String name;
    /**
     * This is null when no default is given, and getDefaultValue wraps it so callers get an empty
     * Optional instead.
     */
    @Nullable
    private final String defaultValue;

    public ParameterToken(String body, String name, int startPos, int endPos, @Nullable String defaultValue) {
        super(body, startPos, endPos, List.of());
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public Optional<String> getDefaultValue() {
        return Optional.ofNullable(defaultValue);
    }

    /**
     * All fields are copied, including a null default, and only the span is replaced.
     */
    @Override
    public ParameterToken copyWithPositions(int startPos, int endPos) {
        return new ParameterToken(body, name, startPos, endPos, defaultValue);
    }
}
