package com.quabevel.pro.dbbrowser.api.representations;

/**
 * Resource identified by scheme and identifier.
 *
 * @param scheme scheme of the resource.
 * @param id     identifier of the resource.
 */
public record PackageResourceRepresentation(String scheme, String id) implements ResourceRepresentation {
}
