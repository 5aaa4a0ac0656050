/*
 * Operations the object-store connection code needs from the external file system service, keyed
 * by platform and a connection's property map. In this document, testing a connection calls
 * getSecurityParameters and then tryConnect. The sensitive-information interceptor replaces each
 * returned representation with the result of filterSecuredInfo.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service;

import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.api.representations.ConnectionTestResultRepresentation;
import com.quabevel.pro.externalfs.api.representations.StorageInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public interface ExternalFileSystemClient {
	ConnectionTestResultRepresentation tryConnect(String id, String platform, LinkedHashMap<String, Object> properties);

	Set<String> getPossibleProperties(String platform);

	/**
	 * The interceptor returns this method's result in place of its argument, so an implementation
	 * must return a representation and not only modify the one it receives.
	 */
	ObjectStoreConnectionInfoRepresentation filterSecuredInfo(ObjectStoreConnectionInfoRepresentation connectionInfo);

	SecurityParameters getSecurityParameters(String platform);
	Map<String, Object> getMetadataDetails(String platform, String clusterId, String database, LinkedHashMap<String, Object> connectionProperties);
	StorageInfoRepresentation listStorageInfo(String platform, String clusterId, LinkedHashMap<String, Object> connectionProperties);
	Context createCompleteContext(String id, String objectStoreName, LinkedHashMap<String, Object> properties);
}
