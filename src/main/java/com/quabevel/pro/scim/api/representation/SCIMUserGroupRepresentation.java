/*
 * A group reference inside a user, with value, $ref and display.
 */
package com.quabevel.pro.scim.api.representation;

public record SCIMUserGroupRepresentation(
    String value,
    String $ref,
    String display) {}
