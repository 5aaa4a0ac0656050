/*
 * Holds pending suspension requests, each keyed by its id and paired with a future that a later
 * reply or an abort completes. register must run before waitForReply for the same id. It stores
 * the entry and publishes the asked event that matches the request subtype. waitForReply blocks on
 * the future and removes the entry whatever the outcome. reply does not complete the future
 * itself. It publishes a SuspensionReplyNotification, and onSuspensionReply completes the future
 * only on an instance whose map still holds that id. abort fails every pending future of a session
 * at once.
 */
package com.quabevel.core.assistantai.agentv2.core.session;

import com.quabevel.core.assistantai.agentv2.api.SessionEvent;
import com.quabevel.core.assistantai.agentv2.api.SuspensionReply;
import com.quabevel.core.assistantai.agentv2.api.SuspensionRequest;
import com.quabevel.pro.common.exceptions.QuabevelAbortedException;
import com.quabevel.pro.event.api.EventPublisher;
import com.quabevel.pro.event.api.Subscriber;
import com.quabevel.pro.event.api.SubscriptionType;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class SuspensionBroker {

    private static final Logger LOG = LoggerFactory.getLogger(SuspensionBroker.class);

    /**
     * The request is kept so that logs, runId lookup, abort and findPending can read its session
     * and run ids. The future is completed by onSuspensionReply with the reply, or by abort with
     * an exception.
     */
    private record Entry(SuspensionRequest request, CompletableFuture<SuspensionReply> future) {}

    /**
     * This map is shared by the caller that waits and by the reply, abort and subscriber paths.
     * Entries leave it only in the finally block of waitForReply or in abort.
     */
    private final ConcurrentHashMap<String, Entry> pending = new ConcurrentHashMap<>();
    private final EventPublisher eventPublisher;

    @Inject
    public SuspensionBroker(EventPublisher eventPublisher) {
        this.eventPublisher = eventPublisher;
    }

    public void register(SuspensionRequest req) {
        // The entry is stored before the event is published, so a reply arriving straight after
        // the event already finds it. A second register with the same id replaces the earlier
        // entry, and the earlier future can then no longer be reached through the map.
        pending.put(req.id(), new Entry(req, new CompletableFuture<>()));
        // Each subtype maps to its own asked event, and every event carries the request id that a
        // later reply must quote as requestId.
        switch (req) {
            case SuspensionRequest.PermissionRequest pr ->
                    eventPublisher.publish(new SessionEvent.PermissionAskedEvent(
                            pr.sessionId(), pr.userId(), pr.id(), pr.runId(), pr.toolName(), pr.permission()));
            case SuspensionRequest.QuestionRequest qr ->
                    eventPublisher.publish(new SessionEvent.QuestionAskedEvent(
                            qr.sessionId(), qr.userId(), qr.id(), qr.runId(), qr.questions()));
            case SuspensionRequest.ConfirmationRequest cr ->
                    eventPublisher.publish(new SessionEvent.ConfirmationAskedEvent(
                            cr.sessionId(), cr.userId(), cr.id(), cr.runId(), cr.content(), cr.adjustable()));
        }
        if (LOG.isDebugEnabled())
            LOG.debug("Suspension registered: requestId={} sessionId={} runId={} type={}",
                    req.id(), req.sessionId(), req.runId(), req.getClass().getSimpleName());
    }

    /**
     * Must follow register for the same id, otherwise it throws. Blocks the caller for up to
     * timeoutMs. An empty result means a timeout. An abort or interrupt surfaces as
     * QuabevelAbortedException.
     */
    public Optional<SuspensionReply> waitForReply(String requestId, long timeoutMs) {
        // A missing entry also covers a second wait for the same id, because the first wait
        // removed the entry in its finally block.
        var entry = pending.get(requestId);
        if (entry == null)
            throw new IllegalStateException("No pending suspension request: " + requestId);
        try {
            // With timeoutMs 30000 the caller blocks for at most 30 seconds. A future that is not
            // done when the time runs out ends in the TimeoutException branch.
            return Optional.of(entry.future().get(timeoutMs, TimeUnit.MILLISECONDS));
        } catch (TimeoutException e) {
            LOG.warn("Suspension timed out: requestId={} sessionId={} runId={} timeoutMs={}",
                    requestId, entry.request().sessionId(), entry.request().runId(), timeoutMs, e);
            return Optional.empty();
        } catch (ExecutionException e) {
            if (LOG.isDebugEnabled())
                LOG.debug("Suspension failed due to future abortion: requestId={} sessionId={} runId={}",
                        requestId, entry.request().sessionId(), entry.request().runId(), e);
            // abort completes the future with a QuabevelAbortedException, and get wraps it in an
            // ExecutionException. The cause's message and the cause are passed on to a new
            // exception.
            throw new QuabevelAbortedException(e.getCause().getMessage(), e.getCause());
        } catch (InterruptedException e) {
            // This restores the interrupt flag that get cleared, so code further up can still see
            // the interruption.
            Thread.currentThread().interrupt();
            throw new QuabevelAbortedException("Interrupted");
        } finally {
            // The entry is removed on success, timeout, abort and interrupt alike. A reply that
            // arrives after a timeout therefore finds no entry and is only logged.
            pending.remove(requestId);
        }
    }

    public void reply(SuspensionReply reply) {
        var entry = pending.get(reply.requestId());
        // runId is null when this instance holds no entry for the id. The notification is still
        // published, so an instance that does hold the entry can complete it.
        var runId = entry != null ? entry.request().runId() : null;
        eventPublisher.publish(new SuspensionReplyNotification(reply.requestId(), reply, runId));
    }

    public void abort(String sessionId) {
        // The counter is an AtomicInteger because the removeIf lambda can only capture an
        // effectively final variable.
        AtomicInteger count = new AtomicInteger();
        // Each removed entry's future fails, which wakes a blocked waitForReply and makes it throw
        // QuabevelAbortedException. Entries of other sessions are left alone.
        pending.entrySet().removeIf(e -> {
            if (!sessionId.equals(e.getValue().request().sessionId()))
                return false;
            e.getValue().future().completeExceptionally(new QuabevelAbortedException("Session aborted"));
            count.incrementAndGet();
            return true;
        });
        if (count.get() > 0)
            LOG.info("Aborted pending suspensions: sessionId={} count={}", sessionId, count.get());
    }

    /**
     * The iteration order of ConcurrentHashMap is not defined. If a session has several pending
     * requests, which one is returned is arbitrary.
     */
    public Optional<SuspensionRequest> findPending(String sessionId) {
        return pending.values().stream()
                .filter(e -> sessionId.equals(e.request().sessionId()))
                .map(e -> e.request())
                .findFirst();
    }

    @Subscriber(type = SubscriptionType.BROADCAST, name = "suspension-reply")
    public void onSuspensionReply(SuspensionReplyNotification n) {
        // There is no entry if the wait already finished (timeout, abort or reply) or if the
        // request was registered on another instance.
        var entry = pending.get(n.requestId());
        if (entry == null) {
            if (LOG.isDebugEnabled())
                LOG.debug("Suspension reply for unknown request (likely processed on another node): requestId={} runId={}",
                        n.requestId(), n.runId());
            return;
        }
        if (LOG.isDebugEnabled())
            LOG.debug("Suspension reply received: requestId={} sessionId={} runId={}",
                    n.requestId(), entry.request().sessionId(), entry.request().runId());
        // complete does nothing if the future is already done, for example after abort has failed
        // it.
        entry.future().complete(n.reply());
    }

}
