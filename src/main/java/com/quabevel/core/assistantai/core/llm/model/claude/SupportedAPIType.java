/*
 * Names the two request styles, completion and messages. The constants carry no data.
 */
package com.quabevel.core.assistantai.core.llm.model.claude;

public enum SupportedAPIType {
    COMPLETION,
    MESSAGES
}
