/*
 * Extracts the node values of one type, or the plain text, from comment content.
 */
package com.quabevel.comment.api;

import java.util.Set;

public interface CommentBodyParser {

    Set<String> findAllNodeValuesByType(String content, String nodeType);

    String getTextValue(String content);
}
