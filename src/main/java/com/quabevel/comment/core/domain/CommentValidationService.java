/*
 * Rejects a create or update request whose comment content, reduced to plain text by
 * CommentBodyParser, is longer than 2500 characters.
 */
package com.quabevel.comment.core.domain;

import com.quabevel.comment.api.CommentBodyParser;
import com.quabevel.comment.core.domain.model.CreateUpdateCommentRequest;
import com.google.inject.Inject;

import java.util.Objects;

/**
 * Service which does additional validation of comment body.
 */
public class CommentValidationService {

    private static final int MAX_CONTENT_LENGTH = 2500;
    private static final String CONTENT_LENGTH_ERROR = String.format("Comment content length can not be greater than %s symbols", MAX_CONTENT_LENGTH);

    private final CommentBodyParser commentBodyParser;

    @Inject
    public CommentValidationService(final CommentBodyParser commentBodyParser) {
        this.commentBodyParser = commentBodyParser;
    }

    /**
     * Validate create or update request.
     *
     * @param request - create or update request.
     */
    public void validateRequest(final CreateUpdateCommentRequest request) {
        // Null content skips the check entirely.
        if (Objects.nonNull(request.getContent())) {
            var textValue = commentBodyParser.getTextValue(request.getContent());
            // Length is measured on the parsed plain text, not the raw JSON. Exactly 2500
            // characters passes, while 2501 throws IllegalStateException with
            // CONTENT_LENGTH_ERROR. With CommentBodyParserImpl, unparseable content is measured as
            // the raw string.
            if (textValue.length() > MAX_CONTENT_LENGTH) {
                throw new IllegalStateException(CONTENT_LENGTH_ERROR);
            }
        }
    }
}
