/*
 * Looks up, tests and records the validity of object-store connections for the current user.
 * Lookups try the stored connection first and map the entity to a representation. They fall back
 * to template connections only when the template service reports them relevant. A stored
 * connection that is found must have been created by the current user, or an
 * OperationNotAllowedException is thrown. Testing normalizes the submitted properties, adds secure
 * fields back from the existing connection using the platform's security parameters, and then asks
 * the external file system client to connect.
 */
package com.quabevel.pro.objectstore.connectioninfo.core.service;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoSecurityUtils;
import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.common.connectioninfo.core.Messages;
import com.quabevel.pro.common.connectioninfo.core.util.ConnectionInfoUtil;
import com.quabevel.pro.externalfs.api.representations.ConnectionTestResultRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionClientService;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreTemplateClientService;
import com.quabevel.pro.objectstore.connectioninfo.core.jdbi.ObjectStoreConnectionInfoRepository;
import com.quabevel.pro.objectstore.connectioninfo.core.mapper.ObjectStoreConnectionInfoMapper;
import com.quabevel.pro.objectstore.connectioninfo.core.model.ObjectStoreConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.template.api.service.TemplateService;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;

import jakarta.inject.Inject;

import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

public class ObjectStoreConnectionClientServiceImpl implements ObjectStoreConnectionClientService {

	private final ExternalFileSystemClient externalFileSystemClient;
	private final ObjectStoreConnectionInfoRepository connectionInfoRepository;
	private final UserClientService userService;
	private final ObjectStoreConnectionInfoMapper connectionInfoMapper;
	private final TemplateService templateService;
	private final ObjectStoreTemplateClientService templateClientService;

	@Inject
	public ObjectStoreConnectionClientServiceImpl(
			ExternalFileSystemClient externalFileSystemClient,
			ObjectStoreConnectionInfoRepository connectionInfoRepository,
			UserClientService userService,
			ObjectStoreConnectionInfoMapper connectionInfoMapper,
			TemplateService templateService,
			ObjectStoreTemplateClientService templateClientService) {
		this.externalFileSystemClient = externalFileSystemClient;
		this.connectionInfoRepository = connectionInfoRepository;
		this.userService = userService;
		this.connectionInfoMapper = connectionInfoMapper;
		this.templateService = templateService;
		this.templateClientService = templateClientService;
	}
	@Override
	public ConnectionTestResultRepresentation testConnection(ObjectStoreConnectionInfoRepresentation connectionInfo, ObjectStoreConnectionInfoRepresentation existingConnectionInfo) {
		// Normalization runs before secure fields are added back. With a null existing connection,
		// only the normalized submitted properties reach tryConnect.
		ConnectionInfoUtil.normalizeConnectionProperties(connectionInfo);
		SecurityParameters securityParameters = this.externalFileSystemClient.getSecurityParameters(connectionInfo.getPlatform());
		addBackSecureFields(connectionInfo, existingConnectionInfo, securityParameters);
		// getIdOrNewId supplies the id, so a connection that has no id yet can still be tested.
		return this.externalFileSystemClient.tryConnect(ConnectionInfoRepresentation.getIdOrNewId(connectionInfo), connectionInfo.getPlatform(), connectionInfo.getConnectionProperties());
	}

	@Override
	public void markConnectionValidity(ObjectStoreConnectionInfoRepresentation existingConnection, boolean isValid) {
		// Only CONNECTION entries are persisted. For any other type, neither the flag nor the
		// repository is touched. The flag is set on the representation before mapping, so the
		// mapped entity carries the new value.
		if (existingConnection.getType() == ConnectionType.CONNECTION) {
			existingConnection.setConnectionValid(isValid);
			this.connectionInfoRepository.updateConnection(this.connectionInfoMapper.map(existingConnection));
		}
	}

	@Override
	public ObjectStoreConnectionInfoRepresentation obtainExistingConnection(String connectionId) {
		// A missing connection becomes an IllegalArgumentException. A stored connection owned by
		// another user surfaces as OperationNotAllowedException from the lookup instead.
		return obtainConnection(connectionId).orElseThrow(() -> new IllegalArgumentException(Messages.connectionNotFound(connectionId)));
	}

	@Override
	public Optional<ObjectStoreConnectionInfoRepresentation> obtainConnection(String connectionId) {
		// The template lookup sits in a supplier passed to or(), so it runs only when no stored
		// connection exists. A stored connection owned by someone else throws before any fallback,
		// so it never falls through to a template.
		return getPureConnectionById(connectionId)
				.map(this.connectionInfoMapper::map)
				.or(() ->
						this.templateService.areTemplateConnectionsRelevant()
								? this.templateClientService.obtainTemplateConnectionById(connectionId)
								: Optional.empty()
				);
	}

	@Override
	public Optional<ObjectStoreConnectionInfoRepresentation> obtainConnectionByName(String connectionName) {
		// The repository query is already scoped by the current user id, and the owner check then
		// runs again on the entity that is found.
		return getPureConnectionByName(connectionName)
				.map(this.connectionInfoMapper::map)
				.or(() ->
						this.templateService.areTemplateConnectionsRelevant()
								? this.templateClientService.obtainTemplateConnectionByName(connectionName)
								: Optional.empty()
				);
	}

	@Override
	public ObjectStoreConnectionInfoRepresentation obtainExistingPureConnection(String connectionId) {
		// This lookup has no template fallback, so a template connection id fails here even when
		// obtainConnection would find it.
		return getPureConnectionById(connectionId)
				.map(this.connectionInfoMapper::map)
				.orElseThrow(() -> new IllegalArgumentException(Messages.connectionNotFound(connectionId)));
	}

	private String getCurrentUserId() {
		return userService.existingCurrentUserId();
	}

	private Optional<ObjectStoreConnectionInfo> getPureConnectionById(String connectionId) {
		Optional<ObjectStoreConnectionInfo> info = this.connectionInfoRepository.getConnectionById(connectionId);
		// The owner check runs on the entity before mapping. An unknown id returns empty without
		// looking up the current user.
		info.ifPresent((entity) -> verifyUserPermissionOnConnection(entity.getCreatedBy()));
		return info;
	}

	private Optional<ObjectStoreConnectionInfo> getPureConnectionByName(String name) {
		String userId = getCurrentUserId();
		Optional<ObjectStoreConnectionInfo> info = this.connectionInfoRepository.getConnectionByName(name, userId);
		info.ifPresent((entity) -> verifyUserPermissionOnConnection(entity.getCreatedBy()));
		return info;
	}

	private void verifyUserPermissionOnConnection(String createdBy) {
		// Objects.equals lets a null createdBy match only a null current user id.
		if (!Objects.equals(getCurrentUserId(), createdBy)) {
			throw new OperationNotAllowedException("Operation is not allowed");
		}
	}
	/**
	 * When the existing connection is null, nothing is restored and the submitted properties are
	 * left as they are.
	 */
	private static void addBackSecureFields(ObjectStoreConnectionInfoRepresentation connectionInfo, @Nullable ObjectStoreConnectionInfoRepresentation existingConnectionInfo, SecurityParameters securityParameters) {
		if (existingConnectionInfo != null) {
			ConnectionInfoSecurityUtils.addBackSecureFields(connectionInfo, existingConnectionInfo, securityParameters);
		}
	}
}
