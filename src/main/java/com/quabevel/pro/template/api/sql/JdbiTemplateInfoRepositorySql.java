/*
 * SQL fragments to append to template queries: WHERE filters on a connection id or name, ORDER BY
 * clauses, and predicates that match template consumers by user or by group. Most fragments begin
 * with a newline so they can be joined straight onto a base query.
 */
package com.quabevel.pro.template.api.sql;

public final class JdbiTemplateInfoRepositorySql {

  private JdbiTemplateInfoRepositorySql() {
  }

  public static final String TEMPLATE_ID_FILTER = """

      WHERE
          ti.connection_id = :id""";

  public static final String TEMPLATES_ORDER_BY = """

      ORDER BY
          name""";

  public static final String CONSUMERS_TEMPLATE_FILTER = """

      WHERE
          connection_id = :id""";

  public static final String CONSUMERS_ORDER_BY = """

      ORDER BY
          connection_id""";

  public static final String FILTER_TEMPLATE_CONSUMER_USER =
      """
              consumer_id = :userId AND consumer_type = 1
  """;

  /**
   * Parentheses keep the OR inside this predicate, so an AND before or after it applies to both
   * branches. Type 1 rows are matched by :userId and type 2 rows by the <groupIds> list.
   */
  public static final String FILTER_TEMPLATE_CONSUMER_USER_OR_GROUPS =
      """
              (
              consumer_id = :userId AND consumer_type = 1
              OR
              consumer_id IN (<groupIds>) AND consumer_type = 2
              )
  """;
  /**
   * Ends with AND, so it must be followed by another predicate, such as one of the consumer
   * filters above.
   */
  public static final String FILTER_TEMPLATE_CONNECTION_ID =
      """
              connection_id = :connectionId AND
  """;

  /**
   * Comparing upper-cased values on both sides makes the name match ignore case.
   */
  public static final String FILTER_TEMPLATE_CONNECTION_NAME =
      """
              WHERE upper(name) = upper(:connectionName)
  """;
}
