/*
 * Suspends the agent to ask the user a batch of questions supplied by the model, then returns the
 * answers to the model as plain text. The execute method first parses the raw "questions" argument
 * into Question records. It then gives each question a positional id (q_1, q_2, …) and passes the
 * list to the tool context's question call. The returned answers are paired with questions by
 * index and formatted into Q/A blocks. Options are numbered option_1, option_2, … within each
 * question, and any option ids the user picks are mapped back to their titles during formatting.
 */
package com.quabevel.core.assistantai.agentv2.core.question;

import com.quabevel.core.assistantai.agentv2.api.SuspensionReply;
import com.quabevel.core.assistantai.agentv2.api.SuspensionRequest;
import com.quabevel.core.assistantai.agentv2.api.Tool;
import com.quabevel.core.assistantai.agentv2.api.ToolContext;
import com.quabevel.core.assistantai.agentv2.api.ToolDefinition;
import com.quabevel.core.assistantai.agentv2.api.ToolResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/// [Tool] that suspends the agent and asks the user one or more
/// clarifying questions, then returns their answers as the tool result.
///
/// The LLM batches related questions; the user's answers are formatted as
/// `Q%d:\n%s\nA%d:\n%s` blocks before being handed back to the LLM.
///
/// @see SuspensionRequest
/// @see SuspensionReply
public class AskQuestionTool implements Tool {

  public static final String TOOL_NAME = "ask_question";

  /// System-prompt text instructing the LLM when to call `ask_question`.
  public static final String INSTRUCTIONS = """
      ## Asking the User Questions
      
      Use `ask_question` when you need clarification before you can produce the correct output.
      
      **When to use:**
      - The user's intent is genuinely ambiguous and any assumption would risk wrong output.
      - You need a preference the user has not expressed (e.g. target database, formatting style).
      
      **When NOT to use:**
      - Information is already present in the conversation, can be inferred from context, or is available via another tool.
      - You are mid-execution and already have enough context to proceed.
      - A reasonable default exists — apply it and mention the assumption instead.
      
      **Rules:**
      - When choices are known, provide `options` with `title` + `description`; omit for free-text questions.
      - Set `multiple: true` only when the user should genuinely pick more than one option.
      """;

  @Override
  public String name() {
    return TOOL_NAME;
  }

  @Override
  public ToolDefinition definition() {
    // The count and length limits in this description are only instructions to the model; parsing
    // accepts any number of questions of any length.
    return new ToolDefinition(
        TOOL_NAME,
        "Suspend and ask the user a batch of questions before proceeding. Batch all related questions into a single call — never call this tool sequentially. Maximum 5 questions; each must be concise (max 150 chars) and cover a single topic.",
        ToolDefinition.parametersBuilder()
            .requiredArrayOfObjects(
                "questions",
                "Questions to ask.",
                ToolDefinition.parametersBuilder()
                    .required(
                        "question",
                        ToolDefinition.Type.STRING,
                        "Short, unambiguous question text. Single topic only.")
                    .optional(
                        "multiple",
                        ToolDefinition.Type.BOOLEAN,
                        "Allow selecting multiple options.")
                    .optionalArrayOfObjects(
                        "options",
                        "Predefined choices.",
                        ToolDefinition.parametersBuilder()
                            .required(
                                "title",
                                ToolDefinition.Type.STRING,
                                "Short label (1–5 words).")
                            .required(
                                "description",
                                ToolDefinition.Type.STRING,
                                "One sentence elaboration.")))
            .build());
  }

  @Override
  public ToolResult execute(Map<String, Object> args, ToolContext ctx) {
    var rawQuestions = parseQuestions(args);
    // This branch also covers a list whose items are all non-map values, since those are filtered
    // out before this check; the tool then returns text without suspending.
    if (rawQuestions.isEmpty()) return ToolResult.output("No questions provided.");

    var questions =
        IntStream.range(0, rawQuestions.size())
            .mapToObj(
                i -> {
                  var q = rawQuestions.get(i);
                  // The parsed questions carry an empty id, so ids are assigned here by position
                  // after filtering; for example, the third kept question gets q_3.
                  return new SuspensionRequest.Question(
                      "q_" + (i + 1), q.question(), q.options(), q.multiple());
                })
            .toList();

    // The formatting step assumes the answers come back in the same order as these questions,
    // because it matches them by index.
    var answers = ctx.question(questions);

    return ToolResult.output(formatAnswers(questions, answers));
  }

  // ── helpers ───────────────────────────────────────────────────────────────

  @SuppressWarnings("unchecked")
  private static List<SuspensionRequest.Question> parseQuestions(Map<String, Object> args) {
    var raw = args.get("questions");
    // A missing or non-list value throws, whereas non-map entries inside the list are dropped
    // silently.
    if (!(raw instanceof List<?> list)) throw new IllegalArgumentException("'questions' must be an array");
    return list.stream()
        .filter(item -> item instanceof Map)
        .map(item -> parseQuestion((Map<String, Object>) item))
        .toList();
  }

  @SuppressWarnings("unchecked")
  private static SuspensionRequest.Question parseQuestion(Map<String, Object> q) {
    // A missing question yields null text, and a non-string value fails here with a
    // ClassCastException.
    var text = (String) q.get("question");
    // Only an actual Boolean true enables multiple selection; a missing value or a string such as
    // "true" gives false.
    var multiple = q.get("multiple") instanceof Boolean b && b;
    // Options stay null when they are absent or not a list, which tells formatSingleAnswer to skip
    // the id lookup; an empty list gives an empty, non-null list.
    List<SuspensionRequest.QuestionOption> options = null;
    if (q.get("options") instanceof List<?> optList) {
      var opts =
          optList.stream().filter(o -> o instanceof Map).map(o -> (Map<String, Object>) o).toList();
      // Numbering happens after non-map entries are filtered out, so option ids stay contiguous. A
      // missing description becomes an empty string, while a missing title becomes null.
      options =
          IntStream.range(0, opts.size())
              .mapToObj(
                  i ->
                      new SuspensionRequest.QuestionOption(
                          "option_" + (i + 1),
                          (String) opts.get(i).get("title"),
                          (String) opts.get(i).getOrDefault("description", "")))
              .toList();
    }
    return new SuspensionRequest.Question("", text, options, multiple);
  }

  private static String formatAnswers(
      List<SuspensionRequest.Question> questions, List<SuspensionReply.QuestionAnswer> answers) {
    return IntStream.range(0, questions.size())
        .mapToObj(
            i -> {
              var n = i + 1;
              var q = questions.get(i);
              // When fewer answers than questions come back, each missing answer is replaced by
              // one with no ids and no free text, so it renders as "(skipped)".
              var a =
                  i < answers.size() ? answers.get(i) : new SuspensionReply.QuestionAnswer(List.of(), null, q);
              // For example, question 2 "Which DB?" answered with the option titled "Postgres"
              // becomes "Q2:\nWhich DB?\nA2:\nPostgres". Blocks are separated by a blank line.
              return "Q%d:\n%s\nA%d:\n%s".formatted(n, q.question(), n, formatSingleAnswer(q, a));
            })
        .collect(Collectors.joining("\n\n"));
  }

  private static String formatSingleAnswer(
      SuspensionRequest.Question question, SuspensionReply.QuestionAnswer answer) {
    var parts = new ArrayList<String>();
    if (question.options() != null) {
      // Titles follow the order of the selected ids, not the order of the options. Ids with no
      // matching option are dropped, and a repeated id adds its title again.
      for (var id : answer.ids())
        question.options().stream()
            .filter(o -> o.id().equals(id))
            .map(SuspensionRequest.QuestionOption::title)
            .findFirst()
            .ifPresent(parts::add);
    }
    if (answer.freeText() != null && !answer.freeText().isBlank()) parts.add(answer.freeText());
    // Free text is appended after the option titles, and blank text is ignored. For example, ids
    // [option_1, option_3] plus the text "both" give "A, C, both" when those options are titled A
    // and C.
    return parts.isEmpty() ? "(skipped)" : String.join(", ", parts);
  }
}
