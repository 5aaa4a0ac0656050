package com.quabevel.core.assistantai.infrastructure.session;

import com.quabevel.core.assistantai.agentv2.api.CompactionConfig;
import com.quabevel.core.assistantai.agentv2.api.PermissionResult;
import com.quabevel.core.assistantai.agentv2.api.SessionConfig;
import com.quabevel.core.assistantai.agentv2.api.SessionState;
import com.quabevel.pro.jdbi.api.json.JsonBlob;
import com.quabevel.pro.jdbi.core.json.JsonBlobArgumentFactory;
import com.quabevel.pro.jdbi.core.json.JsonBlobColumnMapperFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import org.jdbi.v3.sqlobject.SqlObject;
import org.jdbi.v3.sqlobject.config.RegisterArgumentFactory;
import org.jdbi.v3.sqlobject.config.RegisterColumnMapperFactory;
import org.jdbi.v3.sqlobject.config.RegisterConstructorMapper;
import org.jdbi.v3.sqlobject.customizer.Bind;
import org.jdbi.v3.sqlobject.statement.SqlQuery;
import org.jdbi.v3.sqlobject.statement.SqlUpdate;

/**
 * JDBI-backed persistence for agent sessions. {@link #createRun} inserts the creation-time
 * columns (instructions, env, compaction) with no run claimed; a run is claimed through
 * {@link #tryClaim} and expires after {@link #RUN_TTL_MS} unless it is touched, so a crash
 * releases the session for the next command.
 */
@RegisterArgumentFactory(JsonBlobArgumentFactory.class)
@RegisterColumnMapperFactory(JsonBlobColumnMapperFactory.class)
@RegisterConstructorMapper(JdbiAgentSessionRepository.SessionRow.class)
public interface JdbiAgentSessionRepository extends SqlObject {

    /** How long a claim holds before the session is deemed crashed and free for the next caller. */
    long RUN_TTL_MS = 30_000;

    /**
     * The run_expires_at value of 0 marks the row as never claimed, so the first tryClaim matches
     * its "run_expires_at = 0" branch at once.
     */
    @SqlUpdate("INSERT INTO agentv2_sessions (session_id, run_expires_at, instruction_blocks, env, compaction_config) VALUES (:sessionId, 0, :instructionBlocks, :env, :compactionConfig)")
    void createRun(@Bind("sessionId") String sessionId,
                   @JsonBlob @Bind("instructionBlocks") List<String> instructionBlocks,
                   @JsonBlob @Bind("env") Map<String, String> env,
                   @JsonBlob @Bind("compactionConfig") CompactionConfig compactionConfig);

    /** Inserts a session row with its creation-time config and no run. */
    default void createRun(String sessionId, SessionConfig config) {
        // The creation-time columns come only from the config; run_id, client_id and connection_id
        // stay unset until a claim.
        createRun(sessionId, config.instructionBlocks(), config.env(), config.compactionConfig());
    }

    /**
     * The {@code active} flag is computed against the caller's {@code now} so an expired claim
     * reads as no current run.
     */
    @SqlQuery("SELECT run_expires_at > :now AS active, run_id, client_id, connection_id, instruction_blocks, env, compaction_config, permission_decisions FROM agentv2_sessions WHERE session_id = :sessionId")
    Optional<SessionRow> findRun(@Bind("sessionId") String sessionId, @Bind("now") long now);

    /** {@link #findRun(String, long)} read against the system clock. */
    default Optional<SessionRow> findRun(String sessionId) {
        // The same clock is used by tryClaim, so "active" here and the claim guard agree on
        // whether a run has expired.
        return findRun(sessionId, System.currentTimeMillis());
    }

    /** Projects the session row onto a {@link SessionState}. */
    default Optional<SessionState> findSessionState(String sessionId) {
        // A missing session row yields an empty Optional rather than an inactive state.
        return findRun(sessionId).map(r -> new SessionState(
                r.active(), r.runId(), r.clientId(), r.connectionId(), r.instructionBlocks()));
    }

    /**
     * This reads only the decisions column, so a read-modify-write does not pull the other JSON
     * columns.
     */
    @SqlQuery("SELECT permission_decisions FROM agentv2_sessions WHERE session_id = :sessionId")
    @RegisterConstructorMapper(PermissionDecisionsRow.class)
    Optional<PermissionDecisionsRow> findPermissionDecisions(@Bind("sessionId") String sessionId);

    /**
     * This overwrites the whole map, so callers must pass every decision they want kept.
     */
    @SqlUpdate("UPDATE agentv2_sessions SET permission_decisions = :decisions WHERE session_id = :sessionId")
    void savePermissionDecisions(@Bind("sessionId") String sessionId,
                                 @JsonBlob @Bind("decisions") Map<String, String> decisions);

    /** Records a decision for a permission; the first decision for a permission wins. */
    default void savePermissionDecision(String sessionId, String permission, PermissionResult result) {
        // The stored map is copied into a HashMap before mutation, and a null column or a missing
        // row both start from an empty map.
        var decisions = findPermissionDecisions(sessionId)
                .map(r -> r.permissionDecisions() != null ? new HashMap<>(r.permissionDecisions()) : new HashMap<String, String>())
                .orElseGet(HashMap::new);
        // putIfAbsent keeps an earlier decision. For example, if "read" is already ALLOW, a later
        // DENY for "read" is dropped.
        decisions.putIfAbsent(permission, result.name());
        // The read and the write are two separate statements, so two concurrent savers can each
        // overwrite the other's new key.
        savePermissionDecisions(sessionId, decisions);
    }

    /**
     * This returns empty when the row, the column or the key is absent. A stored name that is not
     * a PermissionResult constant throws from valueOf.
     */
    default Optional<PermissionResult> findPermissionDecision(String sessionId, String permission) {
        return findPermissionDecisions(sessionId)
                .map(PermissionDecisionsRow::permissionDecisions)
                .filter(m -> m != null && m.containsKey(permission))
                .map(m -> PermissionResult.valueOf(m.get(permission)));
    }

    /**
     * The core of the claim guard: the SET wins only when the session is free at
     * {@code now} — either it was never claimed (0) or its holder expired.
     *
     * @return 1 when the caller now holds the claim, 0 otherwise
     */
    @SqlUpdate("""
            UPDATE agentv2_sessions
            SET run_id = :runId, run_expires_at = :expiresAt, client_id = :clientId, connection_id = :connectionId
            WHERE session_id = :sessionId
              AND (run_expires_at = 0 OR run_expires_at <= :now)
            """)
    int tryClaim(@Bind("sessionId") String sessionId,
                 @Bind("runId") String runId, @Bind("expiresAt") long expiresAt,
                 @Bind("clientId") @Nullable String clientId,
                 @Bind("connectionId") @Nullable String connectionId,
                 @Bind("now") long now);

    /** {@link #tryClaim(String, String, long, String, String, long)} read against the system clock. */
    default boolean tryClaim(String sessionId, String runId,
                             @Nullable String clientId, @Nullable String connectionId) {
        // One timestamp serves as both the expiry base and the guard value. With now=1_000,
        // expiresAt=31_000 and the claim holds until now passes 31_000.
        long now = System.currentTimeMillis();
        // A result of 0 means another holder's claim is still live or the session row does not
        // exist.
        return tryClaim(sessionId, runId, now + RUN_TTL_MS, clientId, connectionId, now) > 0;
    }

    /** Re-arms the run expiry so a long-lived run is not treated as crashed. */
    @SqlUpdate("UPDATE agentv2_sessions SET run_expires_at = :expiresAt WHERE session_id = :sessionId")
    void touchRun(@Bind("sessionId") String sessionId, @Bind("expiresAt") long expiresAt);

    /**
     * Touching is unconditional on run_id, so it extends whatever claim is present, including on a
     * row that was already ended.
     */
    default void touchRun(String sessionId) {
        touchRun(sessionId, System.currentTimeMillis() + RUN_TTL_MS);
    }

    /** Releases the run claim in place. */
    @SqlUpdate("UPDATE agentv2_sessions SET run_id = NULL, run_expires_at = 0, client_id = NULL, connection_id = NULL WHERE session_id = :sessionId")
    void endRun(@Bind("sessionId") String sessionId);

    /**
     * This removes the row along with its config and permission decisions, not just the run.
     */
    @SqlUpdate("DELETE FROM agentv2_sessions WHERE session_id = :sessionId")
    void deleteRun(@Bind("sessionId") String sessionId);

    /**
     * The active flag is derived in SQL from run_expires_at and the query's now. It is not a
     * stored column.
     */
    record SessionRow(boolean active, @Nullable String runId,
                      @Nullable String clientId, @Nullable String connectionId,
                      @JsonBlob List<String> instructionBlocks,
                      @Nullable @JsonBlob Map<String, String> env,
                      @Nullable @JsonBlob CompactionConfig compactionConfig,
                      @Nullable @JsonBlob Map<String, String> permissionDecisions) {
        @JsonBlob public List<String> instructionBlocks() {
            return instructionBlocks;
        }

        @Nullable @JsonBlob public Map<String, String> env() {
            return env;
        }

        @Nullable @JsonBlob public CompactionConfig compactionConfig() {
            return compactionConfig;
        }

        @Nullable @JsonBlob public Map<String, String> permissionDecisions() {
            return permissionDecisions;
        }
    }

    /**
     * This is a single-column projection used only by the permission-decision reads.
     */
    record PermissionDecisionsRow(@Nullable @JsonBlob Map<String, String> permissionDecisions) {
        @Nullable @JsonBlob public Map<String, String> permissionDecisions() {
            return permissionDecisions;
        }
    }
}
