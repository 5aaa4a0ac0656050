package com.quabevel.pro.platform.oracle.core.model.schema;

/**
 * UNRECOGNIZED catches any status string that matches no other constant.
 * EXPIRED_AND_LOCKED_TIMED_AND_IN_ROL is a shortened name, so a lookup by exact name has to use
 * that spelling.
 */
public enum OracleAccountStatus {
    /**
     * Ready for use
     */
    OPEN,
    /**
     * Password has expired
     */
    EXPIRED,
    /**
     * Password expired, and there is a grace period in which you can log in
     */
    EXPIRED_GRACE,
    /**
     * Account is locked and cannot be used
     */
    LOCKED,
    /**
     * Account is locked temporarily due to a certain number of failed log-in attempts
     */
    LOCKED_TIMED,

    /**
     * Account is locked and password has expired
     */
    EXPIRED_AND_LOCKED,
    /**
     * Account is locked and password has expired, but there is a grace period in which you can log in
     */
    EXPIRED_GRACE_AND_LOCKED,
    /**
     * Account is locked, password has expired, and there was an attempt to log in during this time
     */
    EXPIRED_AND_LOCKED_TIMED,
    /**
     * Account is locked, password has expired, but there is a grace period in which you can log in, and there was
     * an attempt to log in during this time
     */
    EXPIRED_GRACE_AND_LOCKED_TIMED,

    /**
     * The password for the account is being rolled over to a new password, and both passwords are
     * accepted for new database connects. Once all database connects are using the new password,
     * the rollover status of the account will be cleared, and the old password can no longer be used to connect.
     */
    OPEN_AND_IN_ROLLOVER,
    /**
     * Password has expired, and there is an in-progress password rollover
     */
    EXPIRED_AND_IN_ROLLOVER,
    /**
     * Account is locked, and there is an in-progress password rollover
     */
    LOCKED_AND_IN_ROLLOVER,
    /**
     * Account is locked and password has expired, and there is an in-progress password rollover
     */
    EXPIRED_AND_LOCKED_IN_ROLLOVER,
    /**
     * Account is locked temporarily due to a certain number of failed log-in attempts, and there is an in-progress password rollover
     */
    LOCKED_TIMED_AND_IN_ROLLOVER,
    /**
     * Account is locked, password has expired, and there is an in-progress password rollover
     */
    EXPIRED_AND_LOCKED_TIMED_AND_IN_ROL,
    /**
     * Unknown status
     */
    UNRECOGNIZED
}
