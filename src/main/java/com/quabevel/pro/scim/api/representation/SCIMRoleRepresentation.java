/*
 * A single role value; unknown JSON keys are ignored on input.
 */
package com.quabevel.pro.scim.api.representation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public record SCIMRoleRepresentation(String value) {}
