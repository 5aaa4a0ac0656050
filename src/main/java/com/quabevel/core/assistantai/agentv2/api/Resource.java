/*
 * Plain data holder for a resource's URI, name, type and text content.
 */
package com.quabevel.core.assistantai.agentv2.api;

public record Resource(String uri, String name, String type, String content) {
}
