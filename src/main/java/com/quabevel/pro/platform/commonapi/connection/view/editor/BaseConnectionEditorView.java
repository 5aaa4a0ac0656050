/*
 * Implements the connection editor view with fixed logo icons and a description, and loads a JSON
 * editor definition from the classpath once, in the constructor. The JSON text is kept as is and
 * is also parsed into the set of connection property ids it names. Both go into a single
 * ConnectionEditorViewDefinition, which the getter returns on every call. A read or parse failure
 * is raised as IllegalStateException, so a bad resource makes construction fail.
 */
package com.quabevel.pro.platform.commonapi.connection.view.editor;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.google.common.base.Charsets;
import com.google.common.io.Resources;

import java.io.IOException;
import java.util.Set;

public class BaseConnectionEditorView implements ConnectionEditorView {
    private final IconSet logoIcons;
    private final String description;
    private final ConnectionEditorViewDefinition definition;

    /**
     * @param logoIcons     the icons to show in the connection form
     * @param description   the description to show in the connection form
     * @param resourceName  the resource name of the connection editor definition
     */
    public BaseConnectionEditorView(IconSet logoIcons, String description, String resourceName) {
        this.logoIcons = logoIcons;
        this.description = description;
        this.definition = createDefinition(resourceName);
    }

    private static ConnectionEditorViewDefinition createDefinition(String resourceName) {
        final String jsonDefinition = readConnectionEditorDefinition(resourceName);
        return new ConnectionEditorViewDefinition(jsonDefinition, getPossibleConnectionInfoProperties(jsonDefinition));
    }

    private static String readConnectionEditorDefinition(String resourceName) {
        try {
            // Guava's Resources.getResource throws IllegalArgumentException, not IOException, when
            // the resource is missing, so that case is not wrapped here.
            return Resources.toString(Resources.getResource(resourceName), Charsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read connection editor definition.", e);
        }
    }

    private static Set<String> getPossibleConnectionInfoProperties(String jsonDefinition) {
        try {
            final ObjectMapper objectMapper = new ObjectMapper()
                    .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
            final ConnectionInfoDefinition connectionInfoDefinition = objectMapper.readValue(jsonDefinition, ConnectionInfoDefinition.class);
            return connectionInfoDefinition.properties();
        } catch (IOException e) {
            throw new IllegalStateException("Could not parse connection editor definition.", e);
        }
    }

    @Override
    public IconSet getLogoIcons() {
        return logoIcons;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public ConnectionEditorViewDefinition getConnectionInfoEditorViewDefinition() {
        return definition;
    }
}
