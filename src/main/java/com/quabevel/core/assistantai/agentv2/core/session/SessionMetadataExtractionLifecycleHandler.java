/*
 * When an agent loop starts, this asks a model whether the session's title and summary should
 * change, judged from the latest user and assistant text. It stores any changes, publishes an
 * event, then passes the start on to the wrapped handler. Extraction is handed to
 * threadContextManager.run before delegation, and any exception inside it is logged rather than
 * raised. The repository title is written only for sessions whose title generation is AUTOMATIC.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.Message;
import com.quabevel.core.assistantai.agentv2.api.Part;
import com.quabevel.core.assistantai.agentv2.api.PromptLifecycleHandler;
import com.quabevel.core.assistantai.agentv2.api.SessionEvent;
import com.quabevel.core.assistantai.agentv2.api.SessionInfo;
import com.quabevel.core.assistantai.agentv2.api.SessionRepository;
import com.quabevel.core.assistantai.agentv2.api.TitleGeneration;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.threading.core.ThreadContextManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SessionMetadataExtractionLifecycleHandler extends DelegatingSessionPromptLifecircleHandler {

    private static final Logger LOG = LoggerFactory.getLogger(SessionMetadataExtractionLifecycleHandler.class);

    private final SessionMetadataExtractor extractor;
    private final SessionRepository repository;
    private final EventPublisher eventPublisher;
    private final String modelSpec;
    private final ThreadContextManager threadContextManager;

    SessionMetadataExtractionLifecycleHandler(
            SessionMetadataExtractor extractor,
            SessionRepository repository,
            EventPublisher eventPublisher,
            String modelSpec,
            ThreadContextManager threadContextManager,
            PromptLifecycleHandler delegate
    ) {
        super(delegate);
        this.extractor = extractor;
        this.repository = repository;
        this.eventPublisher = eventPublisher;
        this.modelSpec = modelSpec;
        this.threadContextManager = threadContextManager;
    }

    @Override
    public void onLoopStarted(
            String sessionId,
            String runId,
            String userId,
            List<Message> history
    ) throws InterruptedException {
        // Extraction is submitted before the delegate runs and receives the same history list.
        threadContextManager.run(() -> extract(sessionId, userId, history));
        super.onLoopStarted(sessionId, runId, userId, history);
    }

    private void extract(String sessionId, String userId, List<Message> history) {
        try {
            // An unknown session id ends extraction silently, with no model call.
            var session = repository.getSession(sessionId).orElse(null);
            if (session == null) return;

            var previousTitle = session.title();
            var previousSummary = session.summary();
            // These are empty strings when the history holds no message of that type.
            String lastUserText = findLastText(history, Message.User.class);
            String lastAssistantText = findLastText(history, Message.Assistant.class);

            extractor.extract(modelSpec, previousTitle, previousSummary, lastUserText, lastAssistantText).ifPresent(extraction -> updateExtractedMetadata(sessionId, userId, extraction, session));

        } catch (Exception e) {
            LOG.warn("Session metadata extraction failed: sessionId={}", sessionId, e);
        }
    }

    private void updateExtractedMetadata(
            String sessionId,
            String userId,
            SessionMetadataExtractor.Extraction e,
            SessionInfo session) {
        boolean titleNeedsUpdate = e.titleChanged();
        boolean summaryNeedsUpdate = e.summaryChanged();
        // The stored title changes only for AUTOMATIC sessions, and the repository's boolean
        // result then decides whether the title counts as updated.
        if (session.titleGeneration().equals(TitleGeneration.AUTOMATIC) && titleNeedsUpdate) {
            titleNeedsUpdate = repository.updateTitle(sessionId, e.title());
        }

        if (summaryNeedsUpdate) {
            // The summary is written whenever the model flags a change, whatever the title mode;
            // the repository's result is not checked.
            repository.updateSessionSummary(sessionId, e.summary());
        }

        // No event is sent unless something was flagged; a field not updated falls back to the
        // session's previous value.
        if (titleNeedsUpdate || summaryNeedsUpdate) {
            var newTitle = titleNeedsUpdate ? e.title() : session.title();
            var newSummary = summaryNeedsUpdate ? e.summary() : session.summary();
            eventPublisher.publish(new SessionEvent.SessionMetadataUpdatedEvent(sessionId, userId, newTitle, newSummary));
        }
    }

    /**
     * Only the newest message of the given type is read. Its first text part is returned, or "" if
     * it has none; older messages are not searched.
     */
    private static <T extends Message> String findLastText(List<Message> history, Class<T> type) {
        for (int i = history.size() - 1; i >= 0; i--) {
            Message m = history.get(i);
            if (type.isInstance(m)) {
                return m.parts().stream()
                        .filter(Part.TextPart.class::isInstance)
                        .map(Part.TextPart.class::cast)
                        .map(Part.TextPart::content)
                        .findFirst()
                        .orElse("");
            }
        }
        return "";
    }
}
