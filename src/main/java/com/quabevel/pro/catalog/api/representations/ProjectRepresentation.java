/*
 * Immutable project summary holding id, name and manifest text.
 */
package com.quabevel.pro.catalog.api.representations;

public record ProjectRepresentation(String id, String name, String manifest) {
}
