/*
 * Enumerates the settings a storage clause can name, twelve in all.
 */
package evriro.gsqlparser.nodes.oracle;

public enum EStorageType
{
	stInitial,
	stNext,
	stMinExtents,
	stMaxExtents,
	stMaxsize,
	stPctIncrease,
	stFreelists,
	stFreelistGroups,
	stOptimal,
	stBufferPool,
	stFlashCache,
	stEncrypt
}
