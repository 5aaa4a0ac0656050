/*
 * Holds a qualified name as full text, nullable package and file, and name.
 */
package com.quabevel.pro.dbbrowser.api.representations;

import javax.annotation.Nullable;

public record Fqn(String full, @Nullable String pkg, @Nullable String file, String name) {
}
