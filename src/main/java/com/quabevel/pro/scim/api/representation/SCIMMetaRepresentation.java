/*
 * Resource type plus created and last-modified timestamps held as plain strings.
 */
package com.quabevel.pro.scim.api.representation;

public record SCIMMetaRepresentation(String resourceType, String created, String lastModified) {}
