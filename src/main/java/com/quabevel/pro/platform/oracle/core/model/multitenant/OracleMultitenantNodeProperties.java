/*
 * Read-only container state built through the Lombok builder, holding open mode, recovery status,
 * size, timing and proxy details for one multitenant node.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant;

import lombok.Builder;
import lombok.Getter;

import java.sql.Timestamp;
import java.time.ZonedDateTime;

@Getter
@Builder
@SuppressWarnings({"PMD.TooManyFields", "PMD.BeanMembersShouldSerialize"})
public class OracleMultitenantNodeProperties {
    private final String warning;
    // Boxed fields such as this one stay null when the builder does not set them.
    private final Long totalSize;
    private final OracleMultitenantContainerOpenMode openMode;
    private final OracleMultitenantConatinerRecoveryStatus recoveryStatus;
    private final Boolean restricted;
    private final Timestamp creationTime;
    private final ZonedDateTime openTime;
    private final ZonedDateTime closeTime;
    private final ProxyProperties proxyProperties;

}
