/*
 * Plugin subtype that adds the name constant "execute_code" as EXECUTE_CODE.
 */
package com.quabevel.core.assistantai.agentv2.api;

public interface CodePlugin extends AgentV2Plugin {
    String EXECUTE_CODE = "execute_code";
}
