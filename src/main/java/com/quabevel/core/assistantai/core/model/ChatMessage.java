/*
 * Models one chat turn as an ordered list of typed content blocks, plus an optional thinking
 * block, a role, a cache flag and a creation time. The block types form a sealed set, and each one
 * renders itself for prompts. prompt() joins those renderings under shared PromptOptions. Tool
 * calls and tool results both carry a call id, a tool name and an argument map, and a result
 * matches its call when all three are equal. Arguments are flattened by one shared helper into
 * sorted key/value text, which is truncated unless full arguments are requested.
 */
package com.quabevel.core.assistantai.core.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public record ChatMessage(
    List<ContentBlock> contentBlocks,
    @Nullable TextBlock thinking,
    ChatRole role,
    boolean isCached,
    Long created) {

  /**
   * Cap on the length of one sanitized argument value when full arguments are not requested. A
   * longer value keeps its first 100 characters, trimmed, followed by "...".
   */
  private static final int MAX_ARGUMENT_LENGTH_IN_REPRESENTATION = 100;

  /**
   * The defaults truncate arguments and use the bracketed tool-call form rather than user-language
   * text.
   */
  public static final PromptOptions DEFAULT_PROMPT_OPTIONS = new PromptOptions(false, false);

  public record PromptOptions(boolean showFullArgument, boolean showToolCallsInUserLanguage) {}

  public ChatMessage(ContentBlock contentBlock, ChatRole role) {
    // Stamps the current time as the creation time and leaves thinking null.
    this(List.of(contentBlock), null, role, false, System.currentTimeMillis());
  }

  public ChatMessage {
    // A null block list fails here with NullPointerException, and an empty one with
    // IllegalArgumentException. TOOL messages must contain at least one ToolContentBlock, while
    // other roles may also carry them.
    if (contentBlocks.isEmpty()) {
      throw new IllegalArgumentException("Content blocks cannot be empty");
    }

    var hasAnyToolContentBlock = contentBlocks.stream().anyMatch(ToolContentBlock.class::isInstance);
    if (role == ChatRole.TOOL && !hasAnyToolContentBlock) {
      throw new IllegalArgumentException("Tool call blocks are required for TOOL role messages");
    }
  }

  public ChatMessage(String content, String thinking, ChatRole role, boolean isCached, Long created) {
      // Wraps the content in a single TextBlock. A null thinking string stays null instead of
      // becoming an empty block.
      this(
          List.of(new TextBlock(content)),
          thinking == null ? null : new TextBlock(thinking),
          role,
          isCached,
          created
      );
  }

  public ChatMessage(String content, ChatRole role, boolean isCached, Long created) {
    this(content, null, role, isCached, created);
  }

  public ChatMessage(List<ContentBlock> blocks, ChatRole role, boolean isCached, Long created) {
      this(blocks, null, role, isCached, created);
  }

  public static ChatMessage newUserMessage(String content) {
    return new ChatMessage(content, ChatRole.USER, false, System.currentTimeMillis());
  }

  public static ChatMessage newSystemMessage(String content, Long created) {
    return new ChatMessage(content, ChatRole.SYSTEM, false, created);
  }
  public static ChatMessage newSystemMessage(String content, String thinking, Long created) {
    return new ChatMessage(content, thinking, ChatRole.SYSTEM, false, created);
  }

  /**
   * The only factory that sets the cache flag.
   */
  public static ChatMessage newCachedSystemMessage(String content) {
    return new ChatMessage(content, ChatRole.SYSTEM, true, System.currentTimeMillis());
  }

  public boolean hasExplicitToolCalls() {
    return contentBlocks.stream().anyMatch(ToolCallBlock.class::isInstance);
  }

  public List<ToolCallBlock> explicitToolCalls() {
    return contentBlocks.stream().filter(ToolCallBlock.class::isInstance).map(ToolCallBlock.class::cast).toList();
  }

  /**
   * Replaces the whole block list with just this one block; it does not append.
   */
  public ChatMessage withContentBlocks(ContentBlock contentBlocks) {
    return withContentBlocks(List.of(contentBlocks));
  }

  /**
   * Copies the current blocks before adding, so this message's list stays unchanged. The result
   * passes through the canonical constructor checks again.
   */
  public ChatMessage appendContentBlocks(List<ContentBlock> contentBlocks) {
    var newCOntentBLocks = new ArrayList<>(this.contentBlocks);
    newCOntentBLocks.addAll(contentBlocks);
    return withContentBlocks(newCOntentBLocks);
  }

  public ChatMessage withContentBlocks(List<ContentBlock> contentBlocks) {
    return new ChatMessage(contentBlocks, thinking, role, isCached, created);
  }

  /**
   * Returns only the first ToolContentBlock, or null when there is none.
   */
  public @Nullable ToolContentBlock explicitToolCallContent() {
    return contentBlocks.stream().filter(ToolContentBlock.class::isInstance)
            .findFirst()
            .map(ToolContentBlock.class::cast)
            .orElse(null);
  }

  public sealed interface ContentBlock permits TextBlock, ToolContentBlock, ToolCallBlock,
          SummaryBlock, CompactionBoundaryBlock {
    String type();

    String text();

    default String prompt() {
      return prompt(DEFAULT_PROMPT_OPTIONS);
    }

    /**
     * Text, summary and compaction blocks render as their raw text. The two tool blocks override
     * this to apply the options.
     */
    default String prompt(PromptOptions options) {
      return text();
    }
  }

  public record ToolCallBlock(String toolCallId, String toolName, String text, Map<String, Object> args) implements ContentBlock {
    public ToolCallBlock(String toolCallId, String toolName, String text, Map<String, Object> args) {
      // This explicit canonical constructor turns a null id into an empty string and rejects a
      // blank name or null arguments. The text may stay null.
      if (toolCallId == null) {
        toolCallId = "";
      }
      if (toolName == null || toolName.isBlank()) {
        throw new IllegalArgumentException("Tool name cannot be null or blank");
      }
      if (args == null) {
        throw new IllegalArgumentException("Arguments map cannot be null");
      }
      this.toolCallId = toolCallId;
      this.toolName = toolName;
      this.text = text;
      this.args = args;
    }

    /**
     * Rebuilds a call block from a result block's id, name and args, and replaces its text with
     * the user-language description.
     */
    public static ToolCallBlock from(ToolContentBlock b) {
      return userLikeLanguage(b.toolCallId, b.toolName, b.args);
    }

    /**
     * The text lists the tool with unquoted full arguments. For example, tool search with args {q:
     * "a b"} gives "- search where arguments are q a b", and empty args give just "- search".
     */
    public static ToolCallBlock userLikeLanguage(String toolCallId, String toolName, Map<String, Object> args) {
      String text;
      if (args.isEmpty()) {
        text = "- %s".formatted( toolName);
      } else {
        text = "- %s where arguments are %s".formatted( toolName,
                ChatMessage.argsPromptRepresentation(args, true, false));
      }
      return new ChatMessage.ToolCallBlock(toolCallId, toolName, text, args);
    }

    @Override
    public String prompt(PromptOptions options) {
      // Default options give the bracketed form, for example ((search: q="a b")). User-language
      // mode instead gives a dash line with the tool name in double quotes.
      if (!options.showToolCallsInUserLanguage) {
        return "((%s: %s))".formatted(toolName, argsPromptRepresentation(this.args, options.showFullArgument, true));
      }

      if (this.args.isEmpty()) {
        return "- \"%s\"".formatted(toolName);
      }

      return "- \"%s\" where arguments are %s".formatted(toolName, argsPromptRepresentation(this.args, options.showFullArgument, true));
    }

    @Override
    public String type() {
      return "tool_call";
    }
  }

  public record TextBlock(String text) implements ContentBlock {

    @Override
    public String type() {
      return "text";
    }
  }

  public record SummaryBlock(String text) implements ContentBlock {
    @Override
    public String type() {
      return "summary_block";
    }
  }

  public record CompactionBoundaryBlock(
      boolean auto, boolean overflow, String tailStartId, String summary)
      implements ContentBlock {
    @Override
    public String type() {
      return "compaction_boundary";
    }

    @Override
    public String text() {
      return summary != null ? summary : "";
    }
  }

  public record ToolContentBlock(String toolCallId, String toolName, String text, Map<String, Object> args) implements ContentBlock {

    @Override
    public String type() {
      return "tool_call_content";
    }

    @Override
    public String prompt(PromptOptions options) {
      // In user-language mode the raw result text is returned. Otherwise the text is framed by
      // matching start and end lines that name the tool in upper case, with the quoted arguments
      // on the start line and platform line separators between parts.
      if (options.showToolCallsInUserLanguage) {
        return text();
      }

      var contentName = "CONTENT of %s".formatted(toolName().toUpperCase(Locale.ENGLISH));
      return "--- %s (%s) ---%n%s%n--- %s ---".formatted(
              contentName,
              argsPromptRepresentation(args(), options.showFullArgument, true),
              text(),
              contentName
      );
    }

    /**
     * Id, name and args must all be equal. Unlike ToolCallBlock, this record does not normalize a
     * null id, and a null id here makes equals throw NullPointerException.
     */
    public boolean isContentForToolCall(ToolCallBlock toolCallBlock) {
      return this.toolCallId.equals(toolCallBlock.toolCallId) &&
              this.toolName.equals(toolCallBlock.toolName) &&
              this.args.equals(toolCallBlock.args);
    }

    public boolean isBlank() {
      return this.text.isBlank();
    }

    public ToolContentBlock withToolCallId(String toolCallId) {
      return new ToolContentBlock(toolCallId, toolName, text, args);
    }
  }

  public String prompt() {
    return prompt(DEFAULT_PROMPT_OPTIONS);
  }

  /**
   * Blocks are joined with no separator, so each block supplies its own spacing. Only the trailing
   * whitespace of the whole result is stripped.
   */
  public String prompt(PromptOptions options) {
    return contentBlocks.stream()
            .map(b -> b.prompt(options))
            .collect(Collectors.joining(""))
            .stripTrailing();
  }

  /**
   * Joins the raw text without options or stripping, so tool blocks contribute only their stored
   * text.
   */
  public String text() {
    return contentBlocks.stream()
            .map(ContentBlock::text)
            .collect(Collectors.joining(""));
  }

  @Nonnull
  private static String argsPromptRepresentation(Map<String, Object> args, boolean showFullArgument, boolean includeQuotes) {
    return args.entrySet().stream()
            .map(entry -> {
              var value = sanitizeArgument(entry.getValue());
              if (!showFullArgument && value.length() > MAX_ARGUMENT_LENGTH_IN_REPRESENTATION) {
                value = value.substring(0, MAX_ARGUMENT_LENGTH_IN_REPRESENTATION).trim() + "...";
              }
              if (includeQuotes) {
                return "%s=\"%s\"".formatted(entry.getKey(), value.trim());
              }
              return "%s %s".formatted(entry.getKey(), value.trim());
            })
            .sorted()
            .collect(Collectors.joining(" "));
  }

  /**
   * Newlines become spaces, and runs of two or more whitespace characters collapse to one space.
   * Double quotes become single quotes so the quoted form stays balanced, and a null argument
   * throws NullPointerException.
   */
  private static String sanitizeArgument(Object argument) {
    return argument
            .toString()
            .replace('\n', ' ')
            .replaceAll("\\s{2,}", " ")
            .replaceAll("\"", "'")
            .trim();
  }

  /**
   * Copies every other component unchanged. The constructor checks run again, so switching to TOOL
   * needs a ToolContentBlock.
   */
  public ChatMessage withRole(ChatRole role) {
    return new ChatMessage(contentBlocks, thinking, role, isCached, created);
  }
}
