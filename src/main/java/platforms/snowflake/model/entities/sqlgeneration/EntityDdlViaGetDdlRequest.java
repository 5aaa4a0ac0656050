/*
 * Its constructor accepts only the get-DDL connected generator, and the base keeps that value with
 * no setter, so getGenerator's cast back to that type always matches.
 */
package platforms.snowflake.model.entities.sqlgeneration;

public class EntityDdlViaGetDdlRequest extends AbstractEntityDdlViaConnectionRequest {
    public EntityDdlViaGetDdlRequest(final SnowflakeDdlSqlConnectedViaGetDdlGenerator overrideSource, final String schema) {
        super(overrideSource, schema);
    }

    public SnowflakeDdlSqlConnectedViaGetDdlGenerator getGenerator() {
        return (SnowflakeDdlSqlConnectedViaGetDdlGenerator)getOverrideSource();
    }
}
