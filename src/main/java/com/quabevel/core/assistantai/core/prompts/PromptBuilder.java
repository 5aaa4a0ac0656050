package com.quabevel.core.assistantai.core.prompts;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * <p>Fluent builder for creating well-formatted, readable prompts for AI interactions.
 * Designed to work seamlessly with the PromptChain and ContextMiddleware for building
 * structured prompts in a maintainable way.
 */
public final class PromptBuilder {

    /**
     * Holds the Markdown text; needsBlankLine marks that the next element must be preceded by an
     * empty line, set after headings, code blocks and rules.
     */
    private final StringBuilder content = new StringBuilder();
    private boolean needsBlankLine = false;

    /**
     * Defines importance levels for prompt rules and instructions.
     * Provides consistent prefixes while allowing customization.
     */
    public enum Importance {
        CRITICAL("CRITICAL: "),
        IMPORTANT("IMPORTANT: "),
        SAFETY("SAFETY: "),
        NORMAL(""); // No prefix for regular content

        private final String prefix;

        Importance(String prefix) {
            this.prefix = prefix;
        }

        public String prefix() {
            return prefix;
        }
    }

    private PromptBuilder() {}

    /**
     * Creates a new PromptBuilder instance.
     */
    public static PromptBuilder create() {
        return new PromptBuilder();
    }

    /**
     * Adds a main heading (H1 level).
     */
    public PromptBuilder heading(String text) {
        ensureBlankLineIfNeeded();
        content.append("# ").append(text).append("\n");
        needsBlankLine = true;
        return this;
    }

    /**
     * Adds a sub-heading (H2 level).
     */
    public PromptBuilder subheading(String text) {
        ensureBlankLineIfNeeded();
        content.append("## ").append(text).append("\n");
        needsBlankLine = true;
        return this;
    }

    /**
     * Adds a line of text.
     */
    public PromptBuilder line(String text) {
        ensureBlankLineIfNeeded();
        content.append(text).append("\n");
        needsBlankLine = false;
        return this;
    }

    /**
     * Adds a formatted line using String.format.
     */
    public PromptBuilder line(String format, Object... args) {
        return line(String.format(format, args));
    }

    /**
     * Adds a visual separator (blank line).
     */
    public PromptBuilder blank() {
        // Avoids stacking blank lines: adds a newline only when the text is empty or does not
        // already end in two newlines.
        if (content.isEmpty() || !content.toString().endsWith("\n\n")) {
            content.append("\n");
        }
        needsBlankLine = false;
        return this;
    }

    /**
     * Adds a bulleted item.
     */
    public PromptBuilder bullet(String text) {
        ensureBlankLineIfNeeded();
        content.append("- ").append(text).append("\n");
        needsBlankLine = false;
        return this;
    }

    /**
     * Adds a bulleted item with formatting.
     */
    public PromptBuilder bullet(String format, Object... args) {
        return bullet(String.format(format, args));
    }

    // ========== IMPORTANCE-BASED METHODS ==========

    /**
     * Adds a line with importance level prefix.
     */
    public PromptBuilder line(Importance importance, String text) {
        ensureBlankLineIfNeeded();
        content.append(importance.prefix()).append(text).append("\n");
        needsBlankLine = false;
        return this;
    }

    /**
     * Adds a formatted line with importance level prefix.
     */
    public PromptBuilder line(Importance importance, String format, Object... args) {
        return line(importance, String.format(format, args));
    }

    /**
     * Adds a bulleted item with importance level prefix.
     */
    public PromptBuilder bullet(Importance importance, String text) {
        ensureBlankLineIfNeeded();
        content.append("- ").append(importance.prefix()).append(text).append("\n");
        needsBlankLine = false;
        return this;
    }

    /**
     * Adds a bulleted item with importance level prefix and formatting.
     */
    public PromptBuilder bullet(Importance importance, String format, Object... args) {
        return bullet(importance, String.format(format, args));
    }

    /**
     * Adds a generic hint with the specified importance level.
     * Alias for line(importance, text) for better readability in context.
     */
    public PromptBuilder hint(Importance importance, String text) {
        return line(importance, text);
    }

    /**
     * Adds a generic hint with the specified importance level and formatting.
     */
    public PromptBuilder hint(Importance importance, String format, Object... args) {
        return line(importance, String.format(format, args));
    }

    // ========== END IMPORTANCE-BASED METHODS ==========

    /**
     * Adds a numbered item.
     */
    public PromptBuilder numbered(int number, String text) {
        ensureBlankLineIfNeeded();
        content.append(number).append(". ").append(text).append("\n");
        needsBlankLine = false;
        return this;
    }

    /**
     * Adds a numbered list from multiple items.
     */
    public PromptBuilder numberedList(String... items) {
        for (int i = 0; i < items.length; i++) {
            numbered(i + 1, items[i]);
        }
        return this;
    }

    /**
     * Appends content from another PromptBuilder.
     */
    public PromptBuilder append(PromptBuilder other) {
        ensureBlankLineIfNeeded();
        // Copies the other builder's text as is and takes its pending blank-line flag, so a
        // heading at its end still gets separation.
        content.append(other.content);
        needsBlankLine = other.needsBlankLine;
        return this;
    }

    /**
     * Appends raw content without automatic formatting.
     */
    public PromptBuilder append(String text) {
        // Bypasses the blank-line rule and clears any pending separation.
        content.append(text);
        needsBlankLine = false;
        return this;
    }

    /**
     * Conditionally adds content based on a boolean condition.
     */
    public PromptBuilder when(boolean condition, Consumer<PromptBuilder> builderConsumer) {
        if (condition) {
            builderConsumer.accept(this);
        }
        return this;
    }

    /**
     * Conditionally adds content based on a supplier condition.
     */
    public PromptBuilder when(Supplier<Boolean> conditionSupplier, Consumer<PromptBuilder> builderConsumer) {
        return when(conditionSupplier.get(), builderConsumer);
    }

    /**
     * Adds content built by the consumer in a separate builder.
     */
    public PromptBuilder section(Consumer<PromptBuilder> sectionConsumer) {
        // The section uses a fresh builder, so its first element never gets a leading blank line
        // from this builder's state; append then adds one if this builder was pending.
        PromptBuilder section = new PromptBuilder();
        sectionConsumer.accept(section);
        return append(section);
    }

    /**
     * Adds code or structured data in a formatted block.
     */
    public PromptBuilder code(String code) {
        return code(code, "");
    }

    /**
     * Adds code or structured data in a formatted block with language hint.
     */
    public PromptBuilder code(String code, String language) {
        ensureBlankLineIfNeeded();
        content.append("```").append(language).append("\n");
        content.append(code);
        // Keeps the closing fence on its own line; code "a" gives "```json\na\n```\n".
        if (!code.endsWith("\n")) {
            content.append("\n");
        }
        content.append("```\n");
        needsBlankLine = true;
        return this;
    }

    /**
     * Adds a quoted block.
     */
    public PromptBuilder quote(String text) {
        ensureBlankLineIfNeeded();
        content.append("> ").append(text).append("\n");
        needsBlankLine = false;
        return this;
    }

    /**
     * Adds horizontal rule/separator.
     */
    public PromptBuilder rule() {
        ensureBlankLineIfNeeded();
        content.append("---\n");
        needsBlankLine = true;
        return this;
    }

    /**
     * Builds the final prompt string.
     */
    public String build() {
        return content.toString();
    }

    /**
     * Returns the current length of the prompt being built.
     */
    public int length() {
        return content.length();
    }

    /**
     * Checks if the builder is empty.
     */
    public boolean isEmpty() {
        return content.isEmpty();
    }

    /**
     * Ensures a blank line before new content if needed.
     */
    private void ensureBlankLineIfNeeded() {
        // Adds at most one pending blank line and clears the flag, so consecutive calls never add
        // two.
        if (needsBlankLine) {
            content.append("\n");
            needsBlankLine = false;
        }
    }

    @Override
    public String toString() {
        return build();
    }
}
