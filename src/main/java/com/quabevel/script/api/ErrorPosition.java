package com.quabevel.script.api;

import javax.annotation.Nullable;

public record ErrorPosition(
    String resourceScheme, // -- file, query, etc.
    String resourceId,
    String resourcePath, // -- ids usually include paths, this will be used in IDE case
    Position position,
    @Nullable String locationHint) {}
