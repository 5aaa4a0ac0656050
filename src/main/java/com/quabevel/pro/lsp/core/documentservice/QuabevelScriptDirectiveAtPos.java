/*
 * Holds directive text found in a document with its line and start and end positions.
 */
package com.quabevel.pro.lsp.core.documentservice;

public record QuabevelScriptDirectiveAtPos(String value, int line, int start, int end) {
}
