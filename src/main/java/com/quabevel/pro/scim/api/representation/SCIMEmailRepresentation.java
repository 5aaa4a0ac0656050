/*
 * One e-mail entry; unknown JSON keys are ignored when reading.
 */
package com.quabevel.pro.scim.api.representation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public record SCIMEmailRepresentation(String value, boolean primary) {}
