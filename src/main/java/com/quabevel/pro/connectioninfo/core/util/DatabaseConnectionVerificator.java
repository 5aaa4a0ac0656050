/*
 * Checks that an incoming connection differs from the stored one only in the parameters the caller
 * allows. Each public entry point builds a one-off verifier around an optional predicate and hands
 * both connections to the inherited verify. The field-by-field comparisons are listed in
 * verifyConnection.
 */
package com.quabevel.pro.connectioninfo.core.util;

import com.quabevel.pro.connectioninfo.api.DatabaseConnectionInfoRepresentation;
import com.quabevel.pro.connectioninfo.core.model.DatabaseConnectionInfo;
import com.quabevel.pro.template.api.verificator.AbstractConnectionVerificator;

import java.util.function.Predicate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DatabaseConnectionVerificator
    extends AbstractConnectionVerificator<DatabaseConnectionInfoRepresentation, DatabaseConnectionInfo>
{
    private static final Logger log = LoggerFactory.getLogger( DatabaseConnectionVerificator.class );

    private DatabaseConnectionVerificator( final Predicate<String> isSensitiveOrSecure )
    {
        super( isSensitiveOrSecure );
    }

    public static void verifyOnlySensitiveParametersAreModified( final DatabaseConnectionInfoRepresentation newConnection,
                                                                 final DatabaseConnectionInfo existingConnection,
                                                                 final Predicate<String> isSensitiveOrSecure )
    {
        DatabaseConnectionVerificator verificator = new DatabaseConnectionVerificator( isSensitiveOrSecure );
        verificator.verify( newConnection, existingConnection );
    }

    /**
     * Same flow as the method above, but passes null instead of a predicate.
     */
    public static void verifyOnlyAllowedParameterIsModified( final DatabaseConnectionInfoRepresentation newConnection,
                                                             final DatabaseConnectionInfo existingConnection )
    {
        DatabaseConnectionVerificator verificator = new DatabaseConnectionVerificator( null );
        verificator.verify( newConnection, existingConnection );
    }

    /**
     * n is the incoming representation and o the stored model. Name and driver are compared by
     * value under their labels, connection properties with the inherited sensitiveCheck, and
     * advanced properties without any check argument.
     */
    @Override
    protected void verifyConnection( final DatabaseConnectionInfoRepresentation n, final DatabaseConnectionInfo o )
    {
        verify( n.getName(), o.getName(), "name" );
        verify( n.getDriverId(), o.getDriverId(), "driver" );
        verify( n.getConnectionProperties(), o.getConnectionProperties(), sensitiveCheck );
        verify( n.getAdvancedConnectionProperties(), o.getAdvancedConnectionProperties() );
    }

}
