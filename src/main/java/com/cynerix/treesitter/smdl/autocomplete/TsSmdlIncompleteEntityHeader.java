/*
 * Whether a half-typed entity header lies in a domain, and whether its quoted name is unclosed.
 */
package com.cynerix.treesitter.smdl.autocomplete;

record TsSmdlIncompleteEntityHeader(boolean inDomain, boolean danglingQuote) {
}
