package com.quabevel.team.semantic.api;

import com.quabevel.core.assistantai.agentv2.api.AgentV2Plugin;

/**
 * Marker type of the assistant's semantic layer tools, given to the FORGE personality.
 */
public interface SemanticLayerPlugin extends AgentV2Plugin {
}
