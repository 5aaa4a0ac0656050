/*
 * Gemini message roles. The getter carries @JsonValue, so Jackson writes the lowercase value, such
 * as "model", instead of the constant name.
 */
package com.quabevel.core.assistantai.core.gemini.common;

import com.fasterxml.jackson.annotation.JsonValue;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter(onMethod_ = {@JsonValue})
public enum Role {
    USER("user"),
    MODEL("model");

    private final String value;
}
