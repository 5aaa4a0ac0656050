/*
 * Declares four string names for database operations as interface constants, on top of the
 * inherited AgentV2Plugin contract.
 */
package com.quabevel.core.assistantai.api.agent;

import com.quabevel.core.assistantai.agentv2.api.AgentV2Plugin;

public interface DatabasePlugin extends AgentV2Plugin {
  String LIST_CONNECTIONS = "list_connections";
  String GET_DATABASE_SCHEMA = "get_database_schema";
  String SEARCH_DOCUMENTATION = "search_documentation";
  String EXECUTE_SQL = "execute_sql";
}
