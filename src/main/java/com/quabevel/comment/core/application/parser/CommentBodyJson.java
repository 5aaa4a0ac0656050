/*
 * Jackson binding for a comment body's top level, keeping only root and ignoring unknown fields.
 */
package com.quabevel.comment.core.application.parser;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.Data;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
public class CommentBodyJson {
    private CommentBodyJsonRoot root;
}
