/*
 * Parallel or no-parallel choice that TOracleParallelClause records as its type.
 */
package evriro.gsqlparser.nodes.oracle;

public enum  EOracleParallelType
{
    optParallel,
    optNoParallel
}
