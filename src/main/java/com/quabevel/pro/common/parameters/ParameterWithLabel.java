/*
 * Pairs a parameter's lookup key with the label used in error messages.
 */
package com.quabevel.pro.common.parameters;

public record ParameterWithLabel(String name, String label) {}
