/*
 * One member entry of a group; $ref is a legal Java identifier.
 */
package com.quabevel.pro.scim.api.representation;

public record SCIMGroupMemberRepresentation(
    String value,
    String $ref,
    String display,
    String type) {}
