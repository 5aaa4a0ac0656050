/*
 * Immutable value holding the descriptive name, description text and quick-fix flag for one linter
 * item, set once in the constructor.
 */
package com.cynerix.treesitter.lab.linter;

public class LinterHoverText {
    private final String descriptiveName;
    private final String description;

    private final boolean quickFix;

    public LinterHoverText(String descriptiveName, String description, boolean quickFix) {
        this.descriptiveName = descriptiveName;
        this.description = description;
        this.quickFix = quickFix;
    }

    public String getDescriptiveName() {
        return descriptiveName;
    }

    public String getDescription() {
        return description;
    }


    public boolean isQuickFix() {
        return quickFix;
    }
}
