/*
 * Lists the three kinds of table object that a Trino table info can hold.
 */
package platform.trino.model.info.table;

public enum TrinoTableType {
	TABLE,
	VIEW,
	MATERIALIZED_VIEW
}
