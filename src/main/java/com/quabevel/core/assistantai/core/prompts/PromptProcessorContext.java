package com.quabevel.core.assistantai.core.prompts;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * <p>CDI container for collecting and providing access to all available ContextMiddleware
 * instances discovered throughout the application. This context provides a centralized
 * access point to all prompt contributors.
 */
@Singleton
public class PromptProcessorContext {

    /**
     * One instance per concrete class, keyed by its runtime getClass().
     */
    private final Map<Class<? extends ContextMiddleware>, ContextMiddleware> promptsByClass;

    /**
     * Creates a new PromptProcessorContext with the given ContextMiddleware instances.
     * The CDI container will inject all available ContextMiddleware implementations.
     *
     * @param prompts All ContextMiddleware instances available in the CDI container
     */
    @Inject
    public PromptProcessorContext(Set<ContextMiddleware> prompts) {
        // Collectors.toMap throws on duplicate keys, so two instances of the same class make
        // construction fail.
        this.promptsByClass = prompts.stream()
            .collect(Collectors.toMap(ContextMiddleware::getClass, Function.identity()));
    }

    /**
     * Gets the ContextMiddleware instance registered for the given class.
     *
     * @return The ContextMiddleware instance for the given class, or null if not found
     */
    public ContextMiddleware getInstance(Class<? extends ContextMiddleware> promptClass) {
        // Exact-class lookup; an interface or superclass key returns null.
        return promptsByClass.get(promptClass);
    }

}
