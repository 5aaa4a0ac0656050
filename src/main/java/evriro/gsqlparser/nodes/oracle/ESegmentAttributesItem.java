/*
 * Segment attribute kinds; TSegmentAttributesItem switches on this value to route its second init
 * argument.
 */
package evriro.gsqlparser.nodes.oracle;

public enum ESegmentAttributesItem {
	saPhysicalAttributes, saTablespace, saLogging, saKeyTableCompression
}
