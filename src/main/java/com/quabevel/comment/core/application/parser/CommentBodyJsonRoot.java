/*
 * Jackson binding for the body's root node, keeping only its child array and ignoring unknown
 * fields.
 */
package com.quabevel.comment.core.application.parser;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class CommentBodyJsonRoot {
    private CommentBodyJsonChild[] children;
}
