package com.quabevel.script.api;

import javax.annotation.Nullable;

/**
 * Parsed parts of a fully qualified name of a declaration (fn, type, module var)
 * @param full The full qualified name of the declaration.
 * @param pkg  The package name of the declaration.
 * @param file The file name (if blank parent directory)
 * @param name The name of the declaration.
 */
public record DeclFqn(
        String full,
        @Nullable String pkg,
        @Nullable String file,
        String name
) {}
