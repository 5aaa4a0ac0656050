/*
 * Turns principal infos, grouped by PrincipalType, into role and user entities under a server.
 * Both builders read the same Try. Each top-level principal becomes an entity parented by the
 * server, and each of its grants becomes a child entity carrying the grant option and grant time.
 * On failure, each builder attaches its own handler, so the server gets two list error properties:
 * one for ROLES and one for USERS.
 */
package platforms.hive.model.entities.builder;

import com.quabevel.amp.platformplugin.model.entities.builder.BaseModelBuilder;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import io.vavr.control.Try;

import java.util.Map;
import java.util.Set;

import platforms.hive.model.entities.HiveServer;
import platforms.hive.model.entities.security.HiveRole;
import platforms.hive.model.entities.security.HiveUser;
import platforms.hive.model.info.security.HiveGrantInfo;
import platforms.hive.model.info.security.HivePrincipalInfo;
import platforms.hive.model.info.security.PrincipalType;

public final class HiveSecurityBuilder {
	private HiveSecurityBuilder() {}

	/**
	 * Roles are built before users; each step reacts to the Try's outcome on its own.
	 */
	public static void buildSecurity(final Try<Map<PrincipalType, Set<HivePrincipalInfo>>> tryPrincipalsByType,
								final HiveServer server) {
		buildHiveRoles(tryPrincipalsByType, server);
		buildHiveUsers(tryPrincipalsByType, server);
	}

	private static void buildHiveRoles(final Try<Map<PrincipalType, Set<HivePrincipalInfo>>> tryPrincipalsByType,
									   final HiveServer server) {
		tryPrincipalsByType.onSuccess(pricipalsByType -> {
					// A map with no ROLE key yields an empty set, so no roles are built and no
					// error is recorded.
					for (HivePrincipalInfo info : pricipalsByType.getOrDefault(PrincipalType.ROLE, Set.of())) {
						HiveRole role = new HiveRole(info.getHeader(), info.isDefaultRole(), server);
						for (HiveGrantInfo grant : info.getGrantedPrincipals()) {
							// The constant is the receiver of equals, so a null grant type gives
							// false and the grant becomes a HiveUser. Any type other than ROLE
							// takes that branch as well.
							if (PrincipalType.ROLE.equals(grant.getType())) {
								new HiveRole(grant.getHeader(), grant.isDefaultRole(), grant.isGrantOption(), grant.getGrantTime(), role);
							} else {
								new HiveUser(grant.getHeader(), grant.isGrantOption(), grant.getGrantTime(), role);
							}
						}
					}
				}).onFailure(BaseModelBuilder.addListErrorProperty(server, EntityCategory.ROLES));
	}

	private static void buildHiveUsers(final Try<Map<PrincipalType, Set<HivePrincipalInfo>>> tryPrincipalsByType,
									   final HiveServer server) {
		tryPrincipalsByType.onSuccess(pricipalsByType -> {
					// Like the role case, a missing USER key simply builds no users.
					for (HivePrincipalInfo info : pricipalsByType.getOrDefault(PrincipalType.USER, Set.of())) {
						HiveUser user = new HiveUser(info.getHeader(), server);
						for (HiveGrantInfo grant : info.getGrantedPrincipals()) {
							// Under a user, every grant becomes a HiveRole; the grant's type is
							// not checked here.
							new HiveRole(grant.getHeader(), grant.isDefaultRole(), grant.isGrantOption(), grant.getGrantTime(), user);
						}
					}
				}).onFailure(BaseModelBuilder.addListErrorProperty(server, EntityCategory.USERS));
	}
}
