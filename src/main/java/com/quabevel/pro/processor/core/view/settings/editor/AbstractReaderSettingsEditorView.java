/*
 * Loads a reader settings editor definition from the class path once, in the constructor, as UTF-8
 * text, and returns that same text afterwards.
 */
package com.quabevel.pro.processor.core.view.settings.editor;

import com.google.common.io.Resources;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the editor definition of a file reader's settings from the class path resource
 * processor/&lt;resourceName&gt;.
 */
public abstract class AbstractReaderSettingsEditorView {
    private static final String RESOURCE_ROOT = "processor/";

    private final String definition;

    protected AbstractReaderSettingsEditorView(final String resourceName) {
        try {
            // A read failure becomes IllegalStateException, so a subclass whose resource cannot be
            // read fails when it is constructed rather than later.
            this.definition = Resources.toString(Resources.getResource(RESOURCE_ROOT + resourceName), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Could not read reader settings editor definition.", e);
        }
    }

    public String getDefinition() {
        return definition;
    }
}
