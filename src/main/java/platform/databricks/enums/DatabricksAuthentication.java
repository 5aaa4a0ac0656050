package platform.databricks.enums;

/**
 * Only token authentication is offered at present.
 */
public enum DatabricksAuthentication {
    PERSONAL_ACCESS_TOKEN;
}
