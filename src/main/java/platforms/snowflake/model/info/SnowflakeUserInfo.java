/*
 * Holds Snowflake user metadata. The base entity keeps the name, unquoted name and description.
 * The email, owner, default role, default warehouse, creation time, disabled flag and lock-until
 * time are kept here, each with its own getter.
 */
package platforms.snowflake.model.info;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.common.utils.ValueUtils;

import java.sql.Timestamp;

import lombok.Getter;

public class SnowflakeUserInfo extends BaseEntityInfo {

	@Getter
	private final String email;
	@Getter
	private final String owner;
	@Getter
	private final String defaultRole;
	@Getter
	private final String defaultWarehouse;
	@Getter
	private final Timestamp createdOn;
	/**
	 * Lombok names this boolean's getter isDisabled().
	 */
	@Getter
	private final boolean disabled;
	@Getter
	private final Timestamp lockedUntilTime;

	public SnowflakeUserInfo(final String name, final String unquotedName, final String description,
	                         final String email, final String owner, final String defaultRole,
	                         final String defaultWarehouse, final Timestamp createdOn, final boolean disabled,
	                         final Timestamp lockedUntilTime) {

		super(name, unquotedName, description);
		this.email = email;
		this.owner = owner;
		this.defaultRole = defaultRole;
		this.defaultWarehouse = defaultWarehouse;
		this.createdOn = ValueUtils.cloneTimestamp(createdOn);
		this.disabled = disabled;
		// Both timestamps, creation and lock-until, go through the same ValueUtils.cloneTimestamp
		// helper before being stored.
		this.lockedUntilTime = ValueUtils.cloneTimestamp(lockedUntilTime);
	}
}
