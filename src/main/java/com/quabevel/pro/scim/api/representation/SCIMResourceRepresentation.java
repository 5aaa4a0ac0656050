/*
 * The base of the SCIM resource shapes. It keeps an unmodifiable copy of the schema URNs, and each
 * subclass passes in its own.
 */
package com.quabevel.pro.scim.api.representation;

import java.util.List;

public class SCIMResourceRepresentation {
  private final List<String> schemas;

  public SCIMResourceRepresentation(List<String> schemas) {
    // Throws NullPointerException on a null list or a null entry, so the schemas must always be
    // present.
    this.schemas = List.copyOf(schemas);
  }

  @Override
  public String toString() {
    return "SCIMResourceRepresentation(schemas=" + this.getSchemas() + ")";
  }

  public List<String> getSchemas() {
    return this.schemas;
  }
}
