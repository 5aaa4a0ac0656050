/*
 * Implements RequestMapper field by field, converting platform metadata, platform descriptions,
 * context resource collections and tool descriptors. Each of the four methods returns null for
 * null input instead of throwing. The description and collection conversions delegate to the
 * injected AiHistoryMapper, so they need an instance whose field the container has set. The
 * metadata and tool conversions use no other object.
 */
package com.quabevel.core.assistantai.core;

import com.quabevel.core.assistantai.api.AssistantAiCommandRepresentation;
import com.quabevel.core.assistantai.api.PlatformDescriptionRepresentation;
import com.quabevel.core.assistantai.api.PlatformMetadataRepresentation;
import com.quabevel.core.assistantai.api.history.ChatHistoryMessageRepresentation;
import com.quabevel.core.assistantai.api.history.ContextResourceDataRepresentation;
import com.quabevel.core.assistantai.core.history.AiHistoryMapper;
import com.quabevel.core.assistantai.core.model.PlatformDescription;
import com.quabevel.core.assistantai.core.model.PlatformMetadata;
import com.quabevel.core.assistantai.core.model.PlatformPreferenceKeys;
import com.quabevel.core.assistantai.core.model.history.ContextResourceData;
import com.quabevel.core.assistantai.core.model.tool.Tool;

import jakarta.inject.Inject;
import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

@Singleton
@Named
@SuppressWarnings({"unused", "DanglingJavadoc", "java:S1216", "java:S7014", "java:S7012"})
public class RequestMapperImpl implements RequestMapper {

    // Set by field injection after construction. An instance created with new leaves it null, and
    // the description mapping and any non-empty resource mapping would then throw
    // NullPointerException.
    @Inject
    private AiHistoryMapper aiHistoryMapper;

    @Override
    public PlatformMetadata map(PlatformMetadataRepresentation result) {
        if (result == null) {
            return null;
        }

        String platform = null;
        String connectionId = null;
        Map<String, Object> connectionProperties = null;

        platform = result.getPlatform();
        connectionId = result.getConnectionId();
        // The properties map is copied into a new LinkedHashMap, so later changes to the source
        // map do not reach the model. The copy is shallow, so values are shared, and a null map
        // stays null.
        Map<String, Object> map = result.getConnectionProperties();
        if (map != null) {
            connectionProperties = new LinkedHashMap<String, Object>(map);
        }

        PlatformMetadata platformMetadata = new PlatformMetadata(platform, connectionId, connectionProperties);

        return platformMetadata;
    }

    @Override
    public PlatformDescriptionRepresentation map(PlatformDescription result) {
        if (result == null) {
            return null;
        }

        String id = null;
        String label = null;
        ChatHistoryMessageRepresentation initialMessage = null;
        String icon = null;
        PlatformPreferenceKeys preferenceKeys = null;

        id = result.id();
        label = result.label();
        // The initial message is converted in two steps, first to a history message and then to
        // its API representation. This is the same chain RequestMapper uses for answer messages.
        initialMessage = aiHistoryMapper.toRepresentation(aiHistoryMapper.toHistoryMessage(result.initialMessage()));
        icon = result.icon();
        preferenceKeys = result.preferenceKeys();

        PlatformDescriptionRepresentation platformDescriptionRepresentation = new PlatformDescriptionRepresentation(
                id,
                label,
                initialMessage,
                icon,
                preferenceKeys);

        return platformDescriptionRepresentation;
    }

    @Override
    public Collection<ContextResourceData> map(Collection<ContextResourceDataRepresentation> resources) {
        if (resources == null) {
            return null;
        }

        // Presized to the input size. Elements keep the input's iteration order, and an empty
        // input gives an empty list rather than null.
        Collection<ContextResourceData> collection = new ArrayList<ContextResourceData>(resources.size());
        for (ContextResourceDataRepresentation contextResourceDataRepresentation : resources) {
            collection.add(aiHistoryMapper.fromRepresentation(contextResourceDataRepresentation));
        }

        return collection;
    }

    @Override
    public AssistantAiCommandRepresentation toolToAiCommand(Tool tool) {
        if (tool == null) {
            return null;
        }

        String name = null;
        String description = null;

        // Only the name and description are copied; any other state of the tool is not carried
        // into the command.
        name = tool.name();
        description = tool.description();

        AssistantAiCommandRepresentation assistantAiCommandRepresentation =
                new AssistantAiCommandRepresentation(name, description);

        return assistantAiCommandRepresentation;
    }
}
