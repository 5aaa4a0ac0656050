/*
 * Attribute kinds; TPhysicalAttributesItem switches on this value to decide which field receives
 * its second argument.
 */
package evriro.gsqlparser.nodes.oracle;

public enum EPhysicalAttributesType {
	paPctfree,
	paPctused,
	paInitrans,
	paMaxtrans,
	paStorage
}
