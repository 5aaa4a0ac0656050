/*
 * Options for substitution; the flag wraps each inlined entity in start and end comments.
 */
package com.quabevel.pro.catalog.substitutor.api;

public record SubstitutionOpts(boolean indicateWithComments) { }
