package platforms.snowflake.model.info.metadata;

/**
 * The number of outbound and inbound shares of an account.
 */
public record ShareCount(int outbound, int inbound) {

    public ShareCount(final long outbound, final long inbound) {
        this(Math.toIntExact(outbound), Math.toIntExact(inbound));
    }
}
