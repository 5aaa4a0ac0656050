/*
 * Turns permission asks, questions and confirmations into suspension requests. Each call registers
 * a request with the broker under a freshly generated id, then blocks until the matching reply
 * arrives or a timeout of about seven days passes. A missing reply is replaced by a default: a
 * rejection, or an empty answer list. A reply of the wrong kind raises IllegalStateException. A
 * permission answered with ALWAYS is saved to the session permission store, and later asks for the
 * same session and permission then return at once without suspending.
 */
package com.quabevel.core.assistantai.agentv2.core.permission;

import com.quabevel.core.assistantai.agentv2.api.ConfirmResult;
import com.quabevel.core.assistantai.agentv2.api.PermissionResult;
import com.quabevel.core.assistantai.agentv2.api.SessionPermission;
import com.quabevel.core.assistantai.agentv2.api.SuspensionReply;
import com.quabevel.core.assistantai.agentv2.api.SuspensionRequest;
import com.quabevel.core.assistantai.agentv2.core.session.SuspensionBroker;
import com.quabevel.pro.id.api.IdGenerator;

import java.util.ArrayList;
import java.util.List;

public class SuspensionGate {

    /**
     * 7 × 24 × 3600 = 604,800 seconds, times 1000L gives 604,800,000 ms; the long literal makes
     * the last multiplication run in long arithmetic.
     */
    private static final long SUSPENSION_TIMEOUT_MS = 7 * 24 * 3600 * 1000L;

    private final SuspensionBroker suspensionBroker;
    private final IdGenerator idGenerator;
    private final SessionPermission sessionPermission;

    public SuspensionGate(SuspensionBroker suspensionBroker, IdGenerator idGenerator, SessionPermission sessionPermission) {
        this.suspensionBroker = suspensionBroker;
        this.idGenerator = idGenerator;
        this.sessionPermission = sessionPermission;
    }

    public PermissionResult askForPermission(String sessionId, String userId, String runId, String toolName, String permission) {
        // Only a remembered ALLOW_SESSION skips the prompt; any other stored decision for this key
        // is ignored, and the user is asked again.
        if(sessionPermission.findPermissionDecision(sessionId, permission).filter(r -> r == PermissionResult.ALLOW_SESSION).isPresent()) {
            return PermissionResult.ALLOW_SESSION;
        }
        String requestId = idGenerator.generate();
        SuspensionRequest req = new SuspensionRequest.PermissionRequest(requestId, sessionId, userId, runId, toolName, permission);
        // The request is registered before waiting, because the reply is then looked up by this
        // same id.
        suspensionBroker.register(req);
        return await(req);
    }

    public List<SuspensionReply.QuestionAnswer> question(
          String sessionId, String userId, String runId, List<SuspensionRequest.Question> questions) {
        String requestId = idGenerator.generate();
        SuspensionRequest req = new SuspensionRequest.QuestionRequest(requestId, sessionId, userId, runId, questions);
        suspensionBroker.register(req);
        // A timeout is treated as an Answer with no entries, which the padding below then fills.
        SuspensionReply reply = suspensionBroker.waitForReply(requestId, SUSPENSION_TIMEOUT_MS)
              .orElse(new SuspensionReply.Answer(requestId, List.of()));
        if (reply instanceof SuspensionReply.Answer a) {
            ArrayList<SuspensionReply.QuestionAnswer> answers = new ArrayList<>(a.answers());
            // Pads missing answers in question order: with three questions and one answer, entries
            // for questions two and three are added with an empty list, null and the question
            // itself.
            while(answers.size() < questions.size()) {
                answers.add(new SuspensionReply.QuestionAnswer(List.of(), null, questions.get(answers.size())));
            }
            // The caller gets an unmodifiable list whose size is at least the number of questions
            // asked.
            return List.copyOf(answers);
        }
        throw new IllegalStateException(
                "Expected Answer reply for " + requestId + ", got: " + reply.getClass().getSimpleName());
    }

    public ConfirmResult confirm(
          String sessionId, String userId, String runId, String content, boolean adjustable) {
        String requestId = idGenerator.generate();
        SuspensionRequest req = new SuspensionRequest.ConfirmationRequest(requestId, sessionId, userId, runId, content, adjustable);
        suspensionBroker.register(req);
        SuspensionReply reply = suspensionBroker.waitForReply(requestId, SUSPENSION_TIMEOUT_MS)
              .orElse(new SuspensionReply.Confirmation(requestId, SuspensionReply.Confirmation.Action.REJECT, "Timeout"));
        if (reply instanceof SuspensionReply.Confirmation c) {
            return switch (c.action()) {
                case CONFIRM -> new ConfirmResult.Confirmed();
                case REJECT -> new ConfirmResult.Rejected();
                // A null message becomes an empty string, so Adjusted never holds null.
                case ADJUST -> new ConfirmResult.Adjusted(c.message() != null ? c.message() : "");
            };
        }
        throw new IllegalStateException(
                "Expected Confirmation reply for " + requestId + ", got: " + reply.getClass().getSimpleName());
    }

    private PermissionResult await(SuspensionRequest req) {
        // An unanswered permission request becomes a REJECT reply, which maps to DENY below.
        SuspensionReply reply = suspensionBroker.waitForReply(req.id(), SUSPENSION_TIMEOUT_MS)
              .orElse(new SuspensionReply.Permission(req.id(), SuspensionReply.Permission.Action.REJECT, "Timeout"));

        if (reply instanceof SuspensionReply.Permission p) {
            return switch (p.action()) {
                case REJECT -> PermissionResult.DENY;
                case ONCE -> PermissionResult.ALLOW;
                case ALWAYS -> {
                    // await takes the general request type; only a PermissionRequest carries the
                    // session id and permission key needed to remember the grant.
                    if (req instanceof SuspensionRequest.PermissionRequest pr) {
                        sessionPermission.savePermissionDecision(pr.sessionId(), pr.permission(), PermissionResult.ALLOW_SESSION);
                    }
                    yield PermissionResult.ALLOW_SESSION;
                }
            };
        }
        throw new IllegalStateException(
                "Expected Permission reply for " + req.id() + ", got: " + reply.getClass().getSimpleName());
    }
}
