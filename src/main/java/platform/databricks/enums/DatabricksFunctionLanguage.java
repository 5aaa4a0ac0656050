package platform.databricks.enums;

/**
 * The language of a Databricks function.
 */
public enum DatabricksFunctionLanguage {
    SQL,
    PYTHON
}
