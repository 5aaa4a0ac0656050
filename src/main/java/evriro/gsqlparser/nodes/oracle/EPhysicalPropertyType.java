/*
 * Selects which TPhysicalProperties fields its two- and three-argument init calls fill.
 */
package evriro.gsqlparser.nodes.oracle;

public enum  EPhysicalPropertyType {
	ppSegment,
	ppOrganization,
	ppCluster
}
