/*
 * Marker type: an AgentV2Plugin subtype that adds no members of its own.
 */
package com.quabevel.core.assistantai.agentv2.api;

public interface MermaidPlugin extends AgentV2Plugin {
}
