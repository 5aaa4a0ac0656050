package com.quabevel.team.semantic.api;

import com.quabevel.core.assistantai.agentv2.api.AgentV2Plugin;

/**
 * Marker type of the semantic layer tools that answer on their own, given to the GUIDE personality.
 */
public interface AutonomousSemanticLayerPlugin extends AgentV2Plugin {
}
