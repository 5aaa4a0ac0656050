/*
 * Qualifier that marks which injected Gemini client supplier to use, as on the Gemini constructor
 * parameter.
 */
package com.quabevel.core.assistantai.core.gemini;

import jakarta.inject.Qualifier;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention is needed so the injection framework can read the qualifier by reflection.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
public @interface GeminiProvider {
}
