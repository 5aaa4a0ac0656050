/*
 * Converts query parameters between the API representation and the lexer and service models, one
 * element at a time. The collection overloads loop over their input and hand each element to the
 * single-object overload, so the element rules apply to every entry. Null input at either level
 * yields null. Each default-value set is copied into a new LinkedHashSet rather than shared.
 */
package com.quabevel.pro.dbbrowser.core.mappers;

import com.quabevel.lexer.api.sql.SqlParameter;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.QueryParameterRepresentation;
import com.quabevel.pro.dbbrowser.core.service.Parameter;

import jakarta.inject.Named;
import jakarta.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

@Singleton
@Named
public class QueryParameterMapperImpl implements QueryParameterMapper {

    @Override
    public Collection<SqlParameter> toModel(Collection<QueryParameterRepresentation> collection) {
        if ( collection == null ) {
            return null;
        }

        // The list is sized to the input and keeps the input's iteration order; a null element
        // becomes a null entry because the single-object overload returns null for it.
        Collection<SqlParameter> collection1 = new ArrayList<SqlParameter>( collection.size() );
        for ( QueryParameterRepresentation queryParameterRepresentation : collection ) {
            collection1.add( toModel( queryParameterRepresentation ) );
        }

        return collection1;
    }

    @Override
    public SqlParameter toModel(QueryParameterRepresentation queryParameterRepresentation) {
        if ( queryParameterRepresentation == null ) {
            return null;
        }

        SqlParameter sqlParameter = new SqlParameter();

        sqlParameter.setName( queryParameterRepresentation.getName() );
        sqlParameter.setValue( queryParameterRepresentation.getValue() );
        LinkedHashSet<String> defaultValues = queryParameterRepresentation.getDefaultValues();
        // A null set is skipped, which leaves the parameter's default values unset rather than
        // empty.
        if ( defaultValues != null ) {
            sqlParameter.setDefaultValues( new LinkedHashSet<String>( defaultValues ) );
        }

        return sqlParameter;
    }

    @Override
    public Collection<QueryParameterRepresentation> toDto(Collection<Parameter> collection) {
        if ( collection == null ) {
            return null;
        }

        Collection<QueryParameterRepresentation> collection1 = new ArrayList<QueryParameterRepresentation>( collection.size() );
        for ( Parameter parameter : collection ) {
            collection1.add( toDto( parameter ) );
        }

        return collection1;
    }

    @Override
    public QueryParameterRepresentation toDto(Parameter parameter) {
        if ( parameter == null ) {
            return null;
        }

        QueryParameterRepresentation queryParameterRepresentation = new QueryParameterRepresentation();

        queryParameterRepresentation.setName( parameter.name() );
        // The set is copied into a new LinkedHashSet, so later changes to the parameter's set
        // don't reach the representation; only name, default values and block argument are carried
        // over in this direction.
        Set<String> defaultValues = parameter.defaultValues();
        if ( defaultValues != null ) {
            queryParameterRepresentation.setDefaultValues( new LinkedHashSet<String>( defaultValues ) );
        }
        queryParameterRepresentation.setBlockArgument( parameter.blockArgument() );

        return queryParameterRepresentation;
    }
}
