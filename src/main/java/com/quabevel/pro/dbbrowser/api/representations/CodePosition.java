/*
 * Immutable record locating a Position within a resource named by scheme, id and path.
 */
package com.quabevel.pro.dbbrowser.api.representations;

import com.quabevel.script.api.Position;

public record CodePosition(String resourceScheme, String resourceId, String resourcePath, Position position) {
}
