package platforms.snowflake.model.info.metadata;

/**
 * The number of outbound and inbound shares of an account.
 */
public record ShareCount(long outbound, long inbound) {
}
