/*
 * Parse-tree node that gathers the cache, parallel and build clauses of a materialized view into
 * three slots. The one-argument init picks the slot from the runtime type of its argument, so each
 * call fills one slot and leaves the others as they were. The setters write a slot directly.
 */
package evriro.gsqlparser.nodes.oracle;

import evriro.gsqlparser.nodes.TParseTreeNode;

public class TMaterializedViewProps extends TParseTreeNode
{
    private TOracleCacheClause cacheClause;
    private TOracleParallelClause parallelClause;
    private TOracleBuildClause buildClause;

    public TMaterializedViewProps( )
    {
        super( );
    }

    public void setCacheClause( TOracleCacheClause cacheClause )
    {
        this.cacheClause = cacheClause;
    }
    public void setParallelClause( TOracleParallelClause parallelClause )
    {
        this.parallelClause = parallelClause;
    }
    public void setBuildClause( TOracleBuildClause buildClause )
    {
        this.buildClause = buildClause;
    }

    public TOracleBuildClause getBuildClause() {
        return buildClause;
    }

    public TOracleParallelClause getParallelClause() {
        return parallelClause;
    }

    public TOracleCacheClause getCacheClause() {
        return cacheClause;
    }

    /**
     * Checks the types in turn and returns after the first match. An argument of any other type,
     * or null, changes nothing, because instanceof is false for null.
     */
    public void init(Object p1) {

        if (p1 instanceof TOracleCacheClause) {
            this.cacheClause = (TOracleCacheClause)p1;
            return;
        }
        if (p1 instanceof TOracleParallelClause) {
            this.parallelClause = (TOracleParallelClause)p1;
            return;
        }
        if (p1 instanceof TOracleBuildClause) {
            this.buildClause = (TOracleBuildClause)p1;
            return;
        }
    }
}
