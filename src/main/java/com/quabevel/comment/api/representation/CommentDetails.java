package com.quabevel.comment.api.representation;

import com.quabevel.comment.core.domain.model.CommentStatus;

import java.time.Instant;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The status and details of one comment, as stored.
 */
@Getter
@AllArgsConstructor
public class CommentDetails {
    private final String id;
    private final CommentStatus status;
    private final Instant createdAt;
    private final Map<String, Object> details;
}
