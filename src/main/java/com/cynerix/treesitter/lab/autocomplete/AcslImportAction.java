/*
 * Pairs an import directive string with a line and column position.
 */
package com.cynerix.treesitter.lab.autocomplete;

public record AcslImportAction(String directive, int line, int col) {
}
