package com.quabevel.core.assistantai.core.llm.model.claude;

import lombok.Value;

/**
 * One turn of a plain-text completion prompt: the role label (see {@link CompletionRole}) and the
 * text.
 */
@Value
public class Message {
    String role;
    String content;
}
