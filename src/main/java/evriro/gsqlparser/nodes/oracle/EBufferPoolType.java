/*
 * Lists three buffer pool choices: keep, recycle and default.
 */
package evriro.gsqlparser.nodes.oracle;

public enum EBufferPoolType
{
	bpKeep,
	bpRecycle,
	bpDefault
}
