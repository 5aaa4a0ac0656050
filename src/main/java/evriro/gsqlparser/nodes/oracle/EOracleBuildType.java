/*
 * The two build choices, immediate or deferred, that TOracleBuildClause stores.
 */
package evriro.gsqlparser.nodes.oracle;

public enum EOracleBuildType {
	obtImmediate, obtDeferred
}
