/*
 * Immutable completion suggestion with telescoping constructors that fill in defaults and
 * with-methods that return a copy with one field changed. Shorter constructors chain into longer
 * ones, ending with kind null, priority 0, replaceFrom -1, documentation and importAction null,
 * and snippet false. A static helper finds where an import string being typed begins.
 */
package com.cynerix.treesitter.lab.autocomplete;

public record AcslCompletionItem(String insertText, String label, Kind kind, String details, int priority,
                                 int replaceFrom, String documentation, AcslImportAction importAction, boolean snippet) {
    public enum Kind {
        TABLE,
        COLUMN,
        KEYWORD,
        TYPE,
        PROJECT,
        FOLDER,
        CSL_PACKAGE,
        CSL_BLOCK,
        CSL_TEST_BLOCK,
        CSL_PUBLICATION_BLOCK,
        CSL_CONSTANT,
        TOML_SCHEMA,
        PERSONAL_WORKSPACE,
        SHARED_WORKSPACE,
        LEGACY_WORKSPACE
    }

    /**
     * The insert text doubles as the label, with no kind or details.
     */
    public AcslCompletionItem(String insertText) {
        this(insertText, insertText, null, null);
    }

    public AcslCompletionItem(String insertText, String details) {
        this(insertText, insertText, null, details);
    }

    public AcslCompletionItem(String insertText, Kind kind, String details) {
        this(insertText, insertText, kind, details);
    }

    public AcslCompletionItem(String insertText, String label, Kind kind, String details) {
        this(insertText, label, kind, details, 0);
    }

    /**
     * Same as the four-argument form with a null kind; note the argument order differs from the
     * (insertText, kind, details) constructor.
     */
    public AcslCompletionItem(String insertText, String label, String details) {
        this(insertText, label, null, details, 0);
    }

    public AcslCompletionItem(String insertText, String label, Kind kind, String details, int priority) {
        this(insertText, label, kind, details, priority, -1);
    }

    public AcslCompletionItem(String insertText, String label, Kind kind, String details, int priority, int replaceFrom) {
        this(insertText, label, kind, details, priority, replaceFrom, null);
    }

    public AcslCompletionItem(String insertText, String label, Kind kind, String details, int priority, int replaceFrom, String documentation) {
        this(insertText, label, kind, details, priority, replaceFrom, documentation, null);
    }

    public AcslCompletionItem(String insertText, String label, Kind kind, String details, int priority, int replaceFrom, String documentation, AcslImportAction importAction) {
        this(insertText, label, kind, details, priority, replaceFrom, documentation, importAction, false);
    }

    public AcslCompletionItem withReplaceFrom(int replaceFrom) {
        return new AcslCompletionItem(insertText, label, kind, details, priority, replaceFrom, documentation, importAction, snippet);
    }

    public AcslCompletionItem withDocumentation(String documentation) {
        return new AcslCompletionItem(insertText, label, kind, details, priority, replaceFrom, documentation, importAction, snippet);
    }

    public AcslCompletionItem withImportAction(AcslImportAction importAction) {
        return new AcslCompletionItem(insertText, label, kind, details, priority, replaceFrom, documentation, importAction, snippet);
    }

    /**
     * Takes no argument, so it can only turn the snippet flag on.
     */
    public AcslCompletionItem withSnippet() {
        return new AcslCompletionItem(insertText, label, kind, details, priority, replaceFrom, documentation, importAction, true);
    }

    /**
     * Computes the replaceFrom for an import insert item.
     * Scans backwards from cursorOffset to find the start of the import string content,
     * i.e. to just after the nearest {@code "}, {@code /} or line break.
     * Returns cursorOffset itself if none is found before the beginning of the text.
     */
    public static int computeImportReplaceFrom(String src, int cursorOffset) {
        // Example: for src import "lib/ut with cursorOffset 14, the scan meets / at index 11 and
        // returns 12, so only ut is replaced. A cursorOffset beyond src.length() makes charAt
        // throw.
        for (int i = cursorOffset - 1; i >= 0; i--) {
            char ch = src.charAt(i);
            if (ch == '"' || ch == '/') {
                // found path or name starting from cursor
                return i + 1;
            }
            if (ch == '\n' || ch == '\r') {
                return i + 1;
            }
        }
        // Also reached when cursorOffset is 0 or negative, since the loop then never runs.
        return cursorOffset;
    }
}
