/*
 * Reads a comment body stored as a JSON tree of typed nodes and walks its children recursively.
 * One entry point collects the trimmed text of every node of a given type at any depth. The other
 * flattens the tree to plain text, descending into paragraph nodes and turning linebreak nodes
 * into line separators. Both parse with one shared ObjectMapper and fall back to a default result
 * when the JSON cannot be read.
 */
package com.quabevel.comment.core.application.parser;

import com.quabevel.comment.api.CommentBodyParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashSet;
import java.util.Set;

public class CommentBodyParserImpl implements CommentBodyParser {
    private static final String PARAGRAPH_TYPE = "paragraph";
    private static final String LINEBREAK_TYPE = "linebreak";
    /**
     * ObjectMapper is thread-safe once configured, so this single instance serves all calls.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();

    /**
     * Method finds all text nodes values of specified types.
     *
     * @param commentBody - comment body.
     * @return - set of nodes values, or empty set if result json object could not be read correctly
     */
    @Override
    public Set<String> findAllNodeValuesByType(final String commentBody, final String type) {
        try {
            var commentBodyFormatJson = objectMapper.readValue(commentBody, CommentBodyJson.class);
            // A HashSet drops duplicates: two matching nodes with text " @ann" and "@ann" trim to
            // the same value and yield one entry.
            var mentionTexts = new HashSet<String>();

            findAllChildrenWithType(commentBodyFormatJson.getRoot().getChildren(), mentionTexts, type);
            return mentionTexts;
        } catch (JsonProcessingException e) {
            return Set.of();
        }
    }

    @Override
    public String getTextValue(final String commentBody) {
        try {
            var sb = new StringBuilder();
            var commentBodyFormatJson = objectMapper.readValue(commentBody, CommentBodyJson.class);

            collectAllTextValues(commentBodyFormatJson.getRoot().getChildren(), sb);
            return sb.toString();
        } catch (JsonProcessingException e) {
            // Unreadable JSON is returned unchanged, so callers still get the raw body as text.
            return commentBody;
        }
    }

    private static void findAllChildrenWithType(CommentBodyJsonChild[] children, Set<String> setToPopulate, String type) {
        if (children == null || children.length == 0) {
            return;
        }

        for (CommentBodyJsonChild child : children) {
            // Depth-first: a node's descendants are searched before the node itself is tested, so
            // matches nested inside paragraphs are found at any depth.
            if (child.getChildren() != null && child.getChildren().length != 0) {
                findAllChildrenWithType(child.getChildren(), setToPopulate, type);
            }

            if (type.equals(child.getType())) {
                setToPopulate.add(child.getText().trim());
            }
        }
    }

    private static void collectAllTextValues(CommentBodyJsonChild[] children, StringBuilder sb) {
        if (children == null || children.length == 0) {
            return;
        }

        for (CommentBodyJsonChild child : children) {
            // Paragraph contents are appended in order with no separator between paragraphs; only
            // linebreak nodes add line separators.
            if (PARAGRAPH_TYPE.equals(child.getType())) {
                collectAllTextValues(child.getChildren(), sb);
            } else if (LINEBREAK_TYPE.equals(child.getType())) {
                sb.append(System.lineSeparator());
            } else {
                sb.append(child.getText());
            }
        }
    }
}
