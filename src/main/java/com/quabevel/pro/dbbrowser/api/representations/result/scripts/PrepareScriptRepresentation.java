/*
 * Holds the result of preparing a script for execution: an execution id, any query parameters, the
 * execution entities to run and any preparation messages. Lombok's @Data generates the getters,
 * equals, hashCode and toString; because every field is final, it generates no setters.
 */
package com.quabevel.pro.dbbrowser.api.representations.result.scripts;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

@Data
public class PrepareScriptRepresentation {

    final private String executionId;

    /**
     * NON_EMPTY makes Jackson leave this property out of the JSON when it is null or empty; the
     * same applies to blocks and messages.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    final private Collection<QueryParameterRepresentation> parameters;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    final private List<ExecutionEntityRepresentation> blocks;

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    final private List<PreparationMessage> messages;

    public PrepareScriptRepresentation(String executionId, Collection<QueryParameterRepresentation> parameters, List<? extends ExecutionEntityRepresentation> blocks, List<PreparationMessage> messages) {
        this.executionId = executionId;
        // Null inputs stay null. Other collections are wrapped in read-only views, not copied, so
        // changes the caller later makes to the original collection still show through.
        // unmodifiableList also widens List<? extends ExecutionEntityRepresentation> to
        // List<ExecutionEntityRepresentation>.
        this.parameters = parameters == null ? null : Collections.unmodifiableCollection(parameters);
        this.blocks = blocks == null ? null : Collections.unmodifiableList(blocks);
        this.messages = messages == null ? null : Collections.unmodifiableList(messages);
    }

    /**
     * Jackson uses this constructor, so deserialized instances hold only BlockRepresentation
     * entries. Messages are always an empty list here, and NON_EMPTY therefore omits them when the
     * object is written out again.
     */
    @JsonCreator
    public PrepareScriptRepresentation(String executionId, Collection<QueryParameterRepresentation> parameters, List<BlockRepresentation> blocks) {
        this(executionId, parameters, blocks, List.of());
    }

    /**
     * A single preparation note, graded as either SUCCESS or WARNING.
     */
    public static record PreparationMessage(String message, PreparationMessageKind kind) {
        public enum PreparationMessageKind {SUCCESS, WARNING}
    }
}
