/*
 * Turns the application's chat history into LangChain4j messages, runs one streamed model call
 * through a lazily built AiServices assistant, and wraps the reply back into application chat
 * messages. Both public entry points reshape the history first; the agentic path also rewrites
 * explicit tool calls into request/result pairs. They then hand it to the private chat, which
 * stores all but the final user message in a shared in-memory store under a fresh id, streams the
 * reply to the request's handler, blocks until completion and always clears that id. Subclasses
 * configure the model in setupAiAssistant; disableTools only has effect before the first call
 * builds and caches the assistant.
 */
package com.quabevel.core.assistantai.core.langchain;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.AssistantAiPreferences;
import com.quabevel.core.assistantai.core.AsyncChatResponseHandler;
import com.quabevel.core.assistantai.core.llm.model.DefaultPrompter;
import com.quabevel.core.assistantai.core.model.AiResponseMetadata;
import com.quabevel.core.assistantai.core.model.ChatAnswer;
import com.quabevel.core.assistantai.core.model.ChatMessage;
import com.quabevel.core.assistantai.core.model.ChatRequest;
import com.quabevel.core.assistantai.core.model.ChatRole;
import com.quabevel.core.assistantai.core.model.tool.ToolManager;
import com.quabevel.core.assistantai.core.rag.SmartContentRetriever;
import com.quabevel.pro.user.api.UserClientService;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import dev.langchain4j.agent.tool.ToolExecutionRequest;
import dev.langchain4j.data.message.AiMessage;
import dev.langchain4j.data.message.SystemMessage;
import dev.langchain4j.data.message.ToolExecutionResultMessage;
import dev.langchain4j.data.message.UserMessage;
import dev.langchain4j.exception.LangChain4jException;
import dev.langchain4j.invocation.InvocationParameters;
import dev.langchain4j.memory.chat.MessageWindowChatMemory;
import dev.langchain4j.model.chat.response.ChatResponse;
import dev.langchain4j.service.AiServices;
import dev.langchain4j.service.MemoryId;
import dev.langchain4j.service.TokenStream;
import dev.langchain4j.service.V;
import dev.langchain4j.service.tool.ToolExecution;
import dev.langchain4j.store.memory.chat.InMemoryChatMemoryStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

@Slf4j
public abstract class AbstractLangChainClient<T extends AssistantAiPreferences> {
  /**
   * Prompt options used when rendering assistant text and tool results in the agentic conversion.
   */
  private static final ChatMessage.PromptOptions USER_LANGUAGE_PROMPT_OPTIONS = new ChatMessage.PromptOptions(true, true);
  private static final ObjectMapper ARGUMENT_MAPPER = new ObjectMapper();
  /**
   * Built once by provideAiAssistant and reused for every later call.
   */
  private LangchainAiAssistant assistant;

  /**
   * Shared between chat, which writes and deletes each call's history, and the chat memory
   * provider, which reads that history by memory id.
   */
  protected final InMemoryChatMemoryStore inmemoryHistoryStore = new InMemoryChatMemoryStore();
  /**
   * Gives each call its own memory id, so concurrent calls never read each other's stored history.
   */
  private final AtomicLong idGenerator = new AtomicLong(0);
  protected final T preferences;
  private final ToolManager toolManager;
  private final SmartContentRetriever smartContentRetriever;
  private final UserClientService userClientService;
  /**
   * Read only when the assistant is first built.
   */
  private boolean toolsEnabled;

  protected AbstractLangChainClient(T preferences, ToolManager toolManager, SmartContentRetriever smartContentRetriever, UserClientService userClientService) {
    this.preferences = preferences;
    this.toolManager = toolManager;
    this.toolsEnabled = true;
    this.smartContentRetriever = smartContentRetriever;
    this.userClientService = userClientService;
  }

  public T preferences() {
    return preferences;
  }

  protected abstract void setupAiAssistant(AiServices<LangchainAiAssistant> aiServiceBuilder);

  /**
   * Agentic variant: tool-role messages are kept and sent as LangChain4j tool requests and
   * results. The returned answer lists, in order, the history after the last user request, then
   * (if tools ran) one message naming every call followed by one TOOL message per execution, and
   * finally the model's text and thinking as a SYSTEM-role message.
   */
  public ChatAnswer chatAgentic(ChatRequest context) {
    ArrayList<dev.langchain4j.data.message.ChatMessage> fullHistory = new ArrayList<>(convertCynerixHistoryToLangChain4j(context));

    LangChainResponse result = chat(fullHistory, context.responseHandlers());

    ArrayList<ChatMessage> answerPart = new ArrayList<>(context.historyAfterLastUserRequest());

    List<ToolExecution> toolExecutions = result.toolExecutions();

    if (!toolExecutions.isEmpty()) {
      answerPart.add(createAssistantToolCallRequestsWrapper(toolExecutions));
      result.toolExecutions().stream()
          .map(AbstractLangChainClient::toolExecutionToToolResultChatMessage)
          .forEach(answerPart::add);
    }

    // Model replies are stored with SYSTEM role; fixSystemMessageAsResponseUsage relabels such
    // messages ASSISTANT when they are sent back later.
    answerPart.add(ChatMessage.newSystemMessage(result.content(), result.thinking(), System.currentTimeMillis()));

    AiResponseMetadata metadata = createLangChainUsageMetadata();

    return new ChatAnswer(answerPart, metadata);
  }

  /**
   * Non-agentic variant: tool results are sent as user messages, and any tools the model runs
   * during the call are not reported in the answer.
   */
  public ChatAnswer chat(ChatRequest context) {
    List<dev.langchain4j.data.message.ChatMessage> langChainMessagesHistory = prepareFullHistory(context);

    LangChainResponse resp = chat(langChainMessagesHistory, context.responseHandlers());

    ChatMessage message = ChatMessage.newSystemMessage(resp.content(), resp.thinking(), System.currentTimeMillis());
    AiResponseMetadata metadata = createLangChainUsageMetadata();

    return new ChatAnswer(message, metadata);
  }

  protected AiResponseMetadata createLangChainUsageMetadata() {
    return new AiResponseMetadata(
        false,
        preferences.isMetadataShared(),
        preferences().identifier());
  }

  /**
   * Must be called before the first chat, since the assistant is cached once built.
   */
  protected void disableTools() {
    toolsEnabled = false;
  }

  /**
   * SneakyThrows lets the unwrapped cause of a CompletionException be rethrown even when it is a
   * checked exception.
   */
  @SneakyThrows
  private LangChainResponse chat(
      List<dev.langchain4j.data.message.ChatMessage> history,
      AsyncChatResponseHandler responseHandler
  ) {
    // Copied so that removing the last message leaves the caller's list untouched; an empty
    // history makes removeLast throw NoSuchElementException.
    history = new ArrayList<>(history);
    dev.langchain4j.data.message.ChatMessage lastMessage = history.removeLast();
    // The final message is sent as the new prompt, so it must be a user message.
    if (!(lastMessage instanceof UserMessage userMessage)) {
      throw AssistantAiException.corruptedChartState();
    }

    long memoryId = idGenerator.incrementAndGet();

    try {
      // The memory provider reads this history by memoryId when the assistant builds the request,
      // so it must be stored before the call starts.
      inmemoryHistoryStore.updateMessages(memoryId, history);
      LangchainAiAssistant aiModel = provideAiAssistant();
      ArrayList<ToolExecution> toolExecutions = new ArrayList<>();

      // Passed as an invocation parameter so that tools executed during this call can see the
      // current user's id.
      String userId = userClientService.existingCurrentUserId();
      InvocationParameters invocationParameters = InvocationParameters.from("userId", userId);

      // The stream reports its outcome only through callbacks; this future turns that into a
      // result that join blocks on.
      CompletableFuture<ChatResponse> future = new CompletableFuture<>();

      TokenStream tokenStream = aiModel.chat(memoryId, userMessage.singleText(), invocationParameters);
      tokenStream.onPartialResponse(responseHandler::onPartialResponse);
      tokenStream.onPartialThinking(thinking -> responseHandler.onPartialThinking(thinking.text()));
      // Collects every tool run during the call, in the order the stream reports them.
      tokenStream.onToolExecuted(toolExecutions::add);
      tokenStream.onError(future::completeExceptionally);
      tokenStream.onCompleteResponse(future::complete);
      tokenStream.start();
      ChatResponse response = future.join();

      return new LangChainResponse(response.aiMessage().text(), response.aiMessage().thinking(), toolExecutions);
    } catch (CompletionException e) {
      Throwable cause = e.getCause();
      if (cause instanceof LangChain4jException langchainEx)
        throw langchainErrorToDomainException(langchainEx);
      throw cause;
    } catch (LangChain4jException e) {
      throw langchainErrorToDomainException(e);
    } finally {
      // Runs on both success and failure, so the store never keeps the history of a finished call.
      inmemoryHistoryStore.deleteMessages(memoryId);
    }
  }

  /**
   * Synchronized so that concurrent first calls build only one assistant.
   */
  private synchronized LangchainAiAssistant provideAiAssistant() {
    if (assistant != null) {
      return assistant;
    }

    AiServices<LangchainAiAssistant> aiServiceBuilder = AiServices.builder(LangchainAiAssistant.class)
        .chatMemoryProvider(i -> MessageWindowChatMemory.builder()
            .chatMemoryStore(inmemoryHistoryStore)
            .id(i)
            .maxMessages(Integer.MAX_VALUE)
            .build())
        .contentRetriever(smartContentRetriever);

    // The subclass hook runs before tools are attached and before build.
    setupAiAssistant(aiServiceBuilder);
    if (toolsEnabled) {
      aiServiceBuilder.tools(toolManager);
    }
    assistant = aiServiceBuilder.build();
    return assistant;
  }

  protected AssistantAiException langchainErrorToDomainException(LangChain4jException e) {
    return Langchain4jExceptionMapper.fromLangchain4jError(preferences().identifier(), e);
  }

  @Nonnull
  private static List<dev.langchain4j.data.message.ChatMessage> prepareFullHistory(ChatRequest context) {
    List<ChatMessage> fullHistory = context.history();

    // repackage, response that is usage of a function
    fullHistory = fullHistory.stream()
        .map(v -> {
          if (v.role() == ChatRole.TOOL) {
            return v.withRole(ChatRole.USER);
          } else
          {
            return v;
          }
        })
        .toList();

    // group messages by user/pair
    fullHistory = fixMessageSequence(fullHistory, false);
    fullHistory = fixSystemMessageAsResponseUsage(fullHistory);

    return fullHistory.stream()
        .map(message -> switch (message.role()) {
          case USER -> (dev.langchain4j.data.message.ChatMessage) UserMessage.userMessage(message.prompt());
          case SYSTEM -> new SystemMessage(message.prompt());
          case ASSISTANT -> new AiMessage(message.prompt());
          // The switch must cover every role; TOOL messages were relabelled USER at the start of
          // this method.
          case TOOL -> throw new IllegalStateException("Unexpected value: " + message.role());
        })
        .toList();
  }

  private static List<ChatMessage> fixMessageSequence(List<ChatMessage> history, boolean isAgentic) {
    // The agentic path passes TOOL as a role to ignore when regrouping; the non-agentic path
    // passes none.
    Set<ChatRole> rolesToIgnore = isAgentic ? Set.of(ChatRole.TOOL) : Set.of();
    return DefaultPrompter.reGroupMessages(history, rolesToIgnore);
  }

  /**
   * Leading SYSTEM messages stay system instructions; any SYSTEM message after the first
   * non-system one is a stored model reply and becomes ASSISTANT. Example: SYSTEM, USER, SYSTEM,
   * USER becomes SYSTEM, USER, ASSISTANT, USER.
   */
  private static List<ChatMessage> fixSystemMessageAsResponseUsage(List<ChatMessage> history) {
    // A mutable holder is needed because the lambda cannot reassign a local variable; this relies
    // on the stream running sequentially and in order.
    AtomicBoolean metNonSystemMessage = new AtomicBoolean(false);
    return history.stream()
        .map(message -> {
          if (message.role() != ChatRole.SYSTEM) {
            metNonSystemMessage.set(true);
            return message;
          }
          if (!metNonSystemMessage.get()) {
            return message;
          }
          return message.withRole(ChatRole.ASSISTANT);
        })
        .toList();
  }

  @Nonnull
  private static List<dev.langchain4j.data.message.ChatMessage> convertCynerixHistoryToLangChain4j(final ChatRequest context) {
    List<ChatMessage> fullHistory = fixMessageSequence(context.history(), true);
    fullHistory = fixSystemMessageAsResponseUsage(fullHistory);
    fullHistory = fixUserExplicitToolExecutionMessageSequence(fullHistory);
    return fullHistory.stream()
        .map(AbstractLangChainClient::cynerixMessageToLangChain4j)
        .toList();
  }

  @Nonnull
  private static dev.langchain4j.data.message.ChatMessage cynerixMessageToLangChain4j(ChatMessage m) {
    return switch(m.role()) {
      case USER -> (dev.langchain4j.data.message.ChatMessage) UserMessage.userMessage(m.prompt());
      case SYSTEM -> SystemMessage.from(m.prompt());
      case ASSISTANT -> {
        List<ToolExecutionRequest> toolExecutionRequests = m.explicitToolCalls().stream()
            .map(AbstractLangChainClient::toolCallToToolExecutionRequest)
            .toList();

        // An assistant message with tool calls is sent as tool execution requests only, without
        // its text.
        yield toolExecutionRequests.isEmpty()
            ? AiMessage.from(m.prompt(USER_LANGUAGE_PROMPT_OPTIONS))
            : AiMessage.from(toolExecutionRequests);
      }
      // Throws NullPointerException if a TOOL message has no tool content block.
      case TOOL -> toolExecutionResultMessageFrom(Objects.requireNonNull(m.explicitToolCallContent()));
    };
  }

  /**
   * Expands each user message that carries explicit tool calls so the model sees them as completed
   * assistant tool calls. For one such message the output is: the message rewritten as a text list
   * of its calls, a call/result pair per explicit call, a synthetic request/result pair for each
   * other TOOL message that follows it, an assistant question asking whether to continue, and
   * finally the original message, so the user turn stays last.
   */
  private static List<ChatMessage> fixUserExplicitToolExecutionMessageSequence(List<ChatMessage> history) {
    // Copied because the tool results consumed below are removed from this list.
    history = new ArrayList<>(history);
    ArrayList<ChatMessage> adjustedHistory = new ArrayList<>();
    for (int i = 0; i < history.size(); i++) {
      ChatMessage message = history.get(i);
      if (message.role() != ChatRole.USER || !message.hasExplicitToolCalls()) {
        adjustedHistory.add(message);
        continue;
      }

      List<ChatMessage.ToolCallBlock> explicitToolCalls = message.explicitToolCalls();

      ArrayList<ChatMessage.ContentBlock> blocks = new ArrayList<>();
      blocks.add(new ChatMessage.TextBlock("Execute the following tools:"));
      for (ChatMessage.ToolCallBlock explicitToolCall : explicitToolCalls) {
        blocks.add(explicitToolCall);
        blocks.add(new ChatMessage.TextBlock("\n"));
      }

      adjustedHistory.add(message.withContentBlocks(blocks));

      // Only the unbroken run of TOOL messages directly after the user message belongs to it.
      List<ChatMessage> allToolExecutionResultsForIteration = IntStream.range(i + 1, history.size())
          .mapToObj(history::get)
          .takeWhile(m -> m.role() == ChatRole.TOOL)
          .toList();
      // Removing the consumed run keeps the loop from visiting those results again; because they
      // all follow index i, the next index lands on the first message after the run.
      history.removeAll(allToolExecutionResultsForIteration);

      // Results that answer one of this message's explicit calls; the wrapper below pairs them
      // with their calls.
      List<ChatMessage> directToolExecutionResults = allToolExecutionResultsForIteration.stream()
          .filter(m -> {
            ChatMessage.ToolContentBlock toolCallContent = Objects.requireNonNull(m.explicitToolCallContent());
            return explicitToolCalls.stream().anyMatch(toolCallContent::isContentForToolCall);
          }).toList();

      adjustedHistory.addAll(createAssistantUserExplicitToolCallsWrapper(message, directToolExecutionResults));

      AtomicLong counter = new AtomicLong(0);
      allToolExecutionResultsForIteration.stream()
          .filter(Predicate.not(directToolExecutionResults::contains))
          .flatMap(toolExecutionResultMessage -> {
            ChatMessage.ToolContentBlock toolCallContent = Objects.requireNonNull(toolExecutionResultMessage.explicitToolCallContent());
            // Appends a per-message counter so the ids stay distinct; for example, two unmatched
            // results with id abc become abc_1 and abc_2.
            String uniqueToolCallId = "%s_%s".formatted(toolCallContent.toolCallId(), counter.incrementAndGet());
            ChatMessage.ToolContentBlock finalToolCallContent = toolCallContent.withToolCallId(uniqueToolCallId);
            ChatMessage finalToolExecutionResultMessage = toolExecutionResultMessage.withContentBlocks(finalToolCallContent);

            // Each unmatched result gets a synthetic assistant request naming it, so every tool
            // result follows a request with the same id.
            ChatMessage assistantToolExecutionRequestMessage = new ChatMessage(
                List.of(
                    new ChatMessage.TextBlock("I need to execute the following tool:\n"),
                    ChatMessage.ToolCallBlock.from(finalToolCallContent)
                ),
                ChatRole.ASSISTANT,
                false,
                toolExecutionResultMessage.created()
            );
            return Stream.of(assistantToolExecutionRequestMessage, finalToolExecutionResultMessage);
          })
          .forEachOrdered(adjustedHistory::add);

      adjustedHistory.add(new ChatMessage(
          "I have executed all explicitly called tools, should i continue the conversation?",
          ChatRole.ASSISTANT,
          false,
          message.created()
      ));

      // The original message is added again at the end so the sequence ends on this user turn.
      adjustedHistory.add(message);
    }

    return adjustedHistory;
  }

  private static ToolExecutionResultMessage toolExecutionResultMessageFrom(ChatMessage.ToolContentBlock toolContentBlock) {
    return ToolExecutionResultMessage.from(toolContentBlock.toolCallId(), toolContentBlock.toolName(), toolContentBlock.prompt(USER_LANGUAGE_PROMPT_OPTIONS));
  }

  private static ToolExecutionRequest toolCallToToolExecutionRequest(ChatMessage.ToolCallBlock tc) {
    return ToolExecutionRequest.builder()
        .id(tc.toolCallId())
        .name(tc.toolName())
        .arguments(serializeArguments(tc.args()))
        .build();
  }

  @Nonnull
  private static List<ChatMessage> createAssistantUserExplicitToolCallsWrapper(ChatMessage originalMessage, List<ChatMessage> toolExecutionResults) {
    ArrayList<ChatMessage> messages = new ArrayList<>();
    for (ChatMessage.ToolCallBlock explicitToolCall : originalMessage.explicitToolCalls()) {
      messages.add(new ChatMessage(List.of(explicitToolCall), ChatRole.ASSISTANT, false, originalMessage.created()));
      toolExecutionResults.stream()
          .filter(r -> Objects.requireNonNull(r.explicitToolCallContent()).isContentForToolCall(explicitToolCall))
          .findFirst()
          .ifPresent(messages::add);
    }
    return messages;
  }

  @SneakyThrows
  private static String serializeArguments(Map<String, Object> args) {
    return ARGUMENT_MAPPER.writeValueAsString(args);
  }

  @SneakyThrows
  private static Map<String, Object> deserializeArguments(final ToolExecutionRequest request) {
    // Parses the request's JSON argument string back into a map; the TypeReference type is
    // inferred from the return type.
    return ARGUMENT_MAPPER.readValue(request.arguments(), new TypeReference<>(){});
  }

  /**
   * Converts one executed tool into a TOOL-role message carrying its id, name, result text and
   * parsed arguments.
   */
  private static ChatMessage toolExecutionToToolResultChatMessage(ToolExecution toolExecution) {
    ToolExecutionRequest request = toolExecution.request();
    Map<String, Object> arguments = deserializeArguments(request);

    ChatMessage.ToolContentBlock toolContentBlock = new ChatMessage.ToolContentBlock(request.id(), request.name(), toolExecution.result(), arguments);

    return new ChatMessage(
        toolContentBlock,
        ChatRole.TOOL);
  }

  @Nonnull
  private static ChatMessage createAssistantToolCallRequestsWrapper(List<ToolExecution> toolExecutions) {
    ArrayList<ChatMessage.ContentBlock> assistantMessageWithExplicitToolCallsBlocks = new ArrayList<>();
    for (ToolExecution execution : toolExecutions) {
      assistantMessageWithExplicitToolCallsBlocks.add(new ChatMessage.TextBlock("\n"));
      ToolExecutionRequest request = execution.request();
      assistantMessageWithExplicitToolCallsBlocks.add(ChatMessage.ToolCallBlock.userLikeLanguage(request.id(), request.name(), deserializeArguments(request)));
    }

    return new ChatMessage(assistantMessageWithExplicitToolCallsBlocks, ChatRole.SYSTEM, false, System.currentTimeMillis());
  }

  /**
   * AiServices implements this interface: the template fills the user message with the text,
   * MemoryId selects the stored history, and the invocation parameters reach the tools.
   */
  public interface LangchainAiAssistant {
    @dev.langchain4j.service.UserMessage("{{t}}")
    TokenStream chat(@MemoryId Long memoryId, @V("t") String text, InvocationParameters invocationParameters);
  }
}
