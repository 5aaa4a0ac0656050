/*
 * Heap, index or external organization, which TPhysicalProperties stores for its ppOrganization
 * form.
 */
package evriro.gsqlparser.nodes.oracle;

public enum EOrganizationType {
	otHeap,
	otIndex,
	otExternal
}
