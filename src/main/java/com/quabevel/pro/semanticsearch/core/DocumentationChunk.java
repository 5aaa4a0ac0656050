/*
 * One documentation piece: a required title and body, with an optional description.
 */
package com.quabevel.pro.semanticsearch.core;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public record DocumentationChunk(
                                 @Nonnull String title,
                                 @Nullable String description,
                                 @Nonnull String body) {

}
