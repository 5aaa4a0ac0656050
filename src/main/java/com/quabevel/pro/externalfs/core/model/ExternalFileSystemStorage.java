/*
 * Pairs a storage name with an accessibility flag. The constructor checks nothing, so the name may
 * be null.
 */
package com.quabevel.pro.externalfs.core.model;

import java.beans.ConstructorProperties;

public class ExternalFileSystemStorage {
	private final String storageName;
	private final boolean isAccessible;

	public String getStorageName() {
		return this.storageName;
	}

	public boolean isAccessible() {
		return this.isAccessible;
	}

	@ConstructorProperties({"storageName", "isAccessible"})
	public ExternalFileSystemStorage( final String storageName, final boolean isAccessible ) {
		this.storageName = storageName;
		this.isAccessible = isAccessible;
	}

}
