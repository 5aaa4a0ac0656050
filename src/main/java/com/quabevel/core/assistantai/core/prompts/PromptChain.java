package com.quabevel.core.assistantai.core.prompts;

import com.quabevel.core.assistantai.api.AssistantAiException;
import com.quabevel.core.assistantai.core.model.ChatRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * <p>Chain of responsibility implementation for processing ContextMiddleware instances
 * in a specified order, with each processor having the opportunity to modify the Context.
 * <p>
 * This implementation follows standard chain of responsibility patterns where the
 * chain terminates when the process() method decides not to call the next processor.
 * <p>
 * Uses a builder for assembly; the built chain holds an immutable list of processors.
 */
public final class PromptChain {

    /**
     * Fixed after construction; List.copyOf also rejects null elements.
     */
    private final List<ContextMiddleware> prompts;

    /**
     * Private constructor - use PromptChainBuilder to create instances.
     *
     * @param prompts The list of ContextMiddleware instances to process in order
     */
    private PromptChain(List<ContextMiddleware> prompts) {
        // Later changes to the builder's list do not affect a built chain.
        this.prompts = List.copyOf(prompts); // Immutable copy
    }

    /**
     * Executes the prompt chain using the provided PromptExecutionContext.
     *
     * @param request          The original chat request
     * @param initialContext   The initial context to process
     * @param executionContext The execution context to pass to processors
     * @return The final context after all processors have run
     */
    public Context execute(ChatRequest request, Context initialContext, PromptExecutionContext executionContext) {
        // An empty chain returns the initial context without calling anything.
        if (prompts.isEmpty()) {
            return initialContext;
        }

        return execute(request, initialContext, executionContext, 0);
    }

    /**
     * Internal recursive execution method that processes prompts in order.
     *
     * @param request          The original chat request
     * @param context          The current context
     * @param executionContext The execution context
     * @param index            The current index in the chain
     * @return The final processed context
     */
    private Context execute(ChatRequest request, Context context, PromptExecutionContext executionContext, int index) {
        // Base case: no more processors to run
        if (index >= prompts.size()) {
            // Reached when a continuation is invoked past the last processor.
            return context;
        }

        final var currentPrompt = prompts.get(index);
        // Null for the last processor; a middleware must handle a null next.
        final var nextPrompt = createNextPrompt(index);

        // Call current processor with the next processor available
        return currentPrompt.process(request, context, executionContext, nextPrompt);
    }

    /**
     * Creates the ContextMiddleware that represents the continuation of the chain.
     *
     * @param currentIndex The index of the current processor
     * @return A ContextMiddleware that continues the chain, or null if this is the last processor
     */
    private ContextMiddleware createNextPrompt(int currentIndex) {
        int nextIndex = currentIndex + 1;

        // If this is the last processor, return null
        if (nextIndex >= prompts.size()) {
            return null;
        }

        // Return a ContextMiddleware that represents the continuation of the chain
        return new ChainContinuation(nextIndex);
    }

    /**
     * Helper class that represents a continuation point in the chain.
     * When called, it continues processing from the specified index.
     */
    private final class ChainContinuation implements ContextMiddleware {
        private final int nextIndex;

        ChainContinuation(int nextIndex) {
            this.nextIndex = nextIndex;
        }

        @Override
        public Context process(ChatRequest req, Context ctx, PromptExecutionContext execCtx, ContextMiddleware next) {
            // Continue the chain from the next index; the given next parameter is not used
            return PromptChain.this.execute(req, ctx, execCtx, this.nextIndex);
        }
    }

    /**
     * Creates a new PromptChainBuilder instance.
     *
     * @return A new builder
     */
    public static PromptChainBuilder builder() {
        return new PromptChainBuilder();
    }

    /**
     * Builder for constructing PromptChain instances.
     * Supports both direct ContextMiddleware instances and Class references for CDI resolution.
     */
    public static final class PromptChainBuilder {

        /**
         * Mixes instances and Class references in insertion order; resolution happens only at
         * build time.
         */
        private final List<Object> processors = new ArrayList<>();

        private PromptChainBuilder() {}

        /**
         * Adds a direct ContextMiddleware instance to the chain.
         *
         * @param processor The ContextMiddleware instance to add
         * @return This builder for method chaining
         */
        public PromptChainBuilder add(ContextMiddleware processor) {
            // Null arguments are ignored silently in all add methods rather than failing.
            if (processor != null) {
                processors.add(processor);
            }
            return this;
        }

        /**
         * Adds a ContextMiddleware class to be resolved from PromptProcessorContext.
         *
         * @param processorClass The ContextMiddleware class to add
         * @return This builder for method chaining
         */
        public PromptChainBuilder add(Class<? extends ContextMiddleware> processorClass) {
            if (processorClass != null) {
                processors.add(processorClass);
            }
            return this;
        }

        /**
         * Conditionally adds a direct ContextMiddleware instance to the chain.
         *
         * @param condition The condition to evaluate
         * @param processor The ContextMiddleware instance to add if condition is true
         * @return This builder for method chaining
         */
        public PromptChainBuilder addIf(boolean condition, ContextMiddleware processor) {
            if (condition && processor != null) {
                processors.add(processor);
            }
            return this;
        }

        /**
         * Conditionally adds a ContextMiddleware class to be resolved from PromptProcessorContext.
         *
         * @param condition      The condition to evaluate
         * @param processorClass The ContextMiddleware class to add if condition is true
         * @return This builder for method chaining
         */
        public PromptChainBuilder addIf(boolean condition, Class<? extends ContextMiddleware> processorClass) {
            if (condition && processorClass != null) {
                processors.add(processorClass);
            }
            return this;
        }

        /**
         * Adds multiple ContextMiddleware instances to the chain.
         *
         * @param processors The List of ContextMiddleware instances to add
         * @return This builder for method chaining
         */
        public PromptChainBuilder addAll(List<ContextMiddleware> processors) {
            if (processors != null) {
                processors.stream()
                    .filter(Objects::nonNull)
                    .forEach(this.processors::add);
            }
            return this;
        }

        /**
         * Builds an immutable PromptChain from the added processors.
         * Class references are not resolved here and cause an error.
         *
         * @return A new immutable PromptChain
         */
        public PromptChain build() {
            // Without a resolving context, any Class reference makes this throw.
            final var resolvedProcessors = new ArrayList<ContextMiddleware>();

            for (final var processor : processors) {
                if (processor instanceof ContextMiddleware instance) {
                    resolvedProcessors.add(instance);
                } else {
                    throw AssistantAiException.processingContextError();
                }
            }

            return new PromptChain(resolvedProcessors);
        }


        /**
         * Builds an immutable PromptChain from the added processors.
         * Resolves any Class references using the provided PromptProcessorContext.
         *
         * @param context The PromptProcessorContext to resolve class references
         * @return A new immutable PromptChain
         */
        public PromptChain buildWithContext(PromptProcessorContext context) {
            final var resolvedProcessors = new ArrayList<ContextMiddleware>();

            for (final var processor : processors) {
                if (processor instanceof ContextMiddleware instance) {
                    resolvedProcessors.add(instance);
                } else if (processor instanceof Class<?> processorClass) {
                    @SuppressWarnings("unchecked") final var promptClass = (Class<? extends ContextMiddleware>) processorClass;
                    // Looks up by exact class, not subtype; an unregistered class throws
                    // promptInstanceNotFound.
                    final var instance = context.getInstance(promptClass);
                    if (instance != null) {
                        resolvedProcessors.add(instance);
                    } else {
                        throw AssistantAiException.promptInstanceNotFound(promptClass.getName());
                    }
                } else {
                    throw AssistantAiException.processingContextError();
                }
            }

            return new PromptChain(resolvedProcessors);
        }

        /**
         * Returns the current number of processors in the builder.
         *
         * @return The number of processors
         */
        public int size() {
            return processors.size();
        }

        /**
         * Checks if the builder is empty.
         *
         * @return true if no processors have been added
         */
        public boolean isEmpty() {
            return processors.isEmpty();
        }
    }
}
