/*
 * Pairs a project id with its manifest text as one value.
 */
package com.quabevel.script.api.project;

public record ProjectIdWithManifest(String id, String manifest) {
}
