package com.quabevel.comment.core.domain.model;

import java.time.Instant;
import java.util.Map;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A comment on an entity; a reply has a parent comment id.
 */
@Getter
@Setter
@NoArgsConstructor
public class Comment {
    private String id;
    private String type;
    private String entityId;
    private String userId;
    private String content;
    private Map<String, Object> details;
    private Instant createdAt;
    private Instant updatedAt;
    private String parentId;
    private CommentStatus status;
    private String associatedId;
}
