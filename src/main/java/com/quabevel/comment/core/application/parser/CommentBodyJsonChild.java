package com.quabevel.comment.core.application.parser;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

/**
 * One node of the comment body tree: its type, its text and its own children.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class CommentBodyJsonChild {
    private String type;
    private String text;
    private CommentBodyJsonChild[] children;
}
