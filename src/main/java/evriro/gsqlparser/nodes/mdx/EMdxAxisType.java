/*
 * Enumerates the axis kinds that a TMdxAxis node records as its axis type.
 */
package evriro.gsqlparser.nodes.mdx;

public enum EMdxAxisType {
	Columns,
	Rows,
	Pages,
	Chapters,
	Sections,
	Ordinal,
	Axis
}
