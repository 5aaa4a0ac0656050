/*
 * Pairs an error message with the positions it was reported at.
 */
package com.quabevel.script.api;

import java.util.List;

public record ExecutionError(String error, List<ErrorPosition> errorPositions) {}
