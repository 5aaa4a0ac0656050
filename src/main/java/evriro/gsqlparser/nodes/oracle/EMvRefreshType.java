/*
 * Enumerates the materialized-view refresh options; each TOracleCreateMvRefreshOption node stores
 * one of them as its refresh type.
 */
package evriro.gsqlparser.nodes.oracle;

public enum EMvRefreshType {
	mrtRefreshFast,
	mrtRefreshComplete,
	mrtRefreshForce,
	mrtRefreshOnDemand,
	mrtRefreshOnCommit,
	mrtRefreshOnStatement,
	mrtRefreshStartWith,
	mrtRefreshNext,
	mrtRefreshWithPrimaryKey,
	mrtRefreshWithRowid,
	mrtRefreshUsing

}
