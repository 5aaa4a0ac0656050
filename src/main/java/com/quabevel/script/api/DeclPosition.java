/*
 * Locates a declaration by resource scheme, id, path and position.
 */
package com.quabevel.script.api;

public record DeclPosition(
        String resourceScheme,
        String resourceId,
        String resourcePath,
        Position position)
{

}
