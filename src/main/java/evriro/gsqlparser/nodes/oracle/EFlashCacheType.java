/*
 * Lists three flash cache choices: keep, none and default.
 */
package evriro.gsqlparser.nodes.oracle;

public enum EFlashCacheType
{
	fcKeep,
	fcNone,
	fcDefault
}
