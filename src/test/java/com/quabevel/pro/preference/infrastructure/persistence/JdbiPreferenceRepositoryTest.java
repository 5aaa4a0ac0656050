/*
 * Checks JdbiPreferenceRepository against an H2 database built by PartEightDatabase, reaching it
 * through that class's Guice module. One test runs its steps in order, so each step sees the rows
 * left by the steps before it. User values are saved and overwritten per user. System values
 * overwrite one another across users. Then a delete is checked, and a query that takes a user's
 * rows or a scope's rows is counted.
 */
package com.quabevel.pro.preference.infrastructure.persistence;

import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.model.PreferenceRepositoryValue;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.store.PartEightDatabase;
import com.google.inject.Guice;

import java.util.List;
import java.util.Optional;

import org.jdbi.v3.core.Jdbi;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class JdbiPreferenceRepositoryTest {

    @Test
    void valuesAreSetReadBackAndReplaced() throws Exception {
        // Each instance names a fresh in-memory database, so this test starts from the migrated
        // schema with no rows.
        var db = new PartEightDatabase();
        // As PreferenceServiceModule provides it.
        var repository = Guice.createInjector(db.module()).getInstance(Jdbi.class).onDemand(JdbiPreferenceRepository.class);

        // Saving the same key for the same user twice leaves one value: the later 14 replaces 12,
        // as the read below shows.
        repository.saveUserValues(List.of(new PreferenceRepositoryValue("editor.font", "u1", PreferenceScope.USER, DataType.INTEGER, "12")));
        repository.saveUserValues(List.of(new PreferenceRepositoryValue("editor.font", "u1", PreferenceScope.USER, DataType.INTEGER, "14")));
        // A second user's value for the same key is kept apart from u1's and is still present
        // after u1's row is deleted.
        repository.saveUserValues(List.of(new PreferenceRepositoryValue("editor.font", "u2", PreferenceScope.USER, DataType.INTEGER, "10")));
        assertEquals(Optional.of(new PreferenceRepositoryValue("editor.font", "u1", PreferenceScope.USER, DataType.INTEGER, "14")),
                repository.getPreferenceValue("editor.font", "u1", PreferenceScope.USER));

        // A system value is one for everybody: a second admin's value replaces the first.
        repository.saveSystemValues(List.of(new PreferenceRepositoryValue("ai.url", "admin1", PreferenceScope.SYSTEM, DataType.STRING, "a")));
        repository.saveSystemValues(List.of(new PreferenceRepositoryValue("ai.url", "admin2", PreferenceScope.SYSTEM, DataType.STRING, "b")));
        // Only one value remains for the key in SYSTEM scope, though two different users saved it.
        assertEquals(List.of("b"), repository.getPreferenceValuesByIdAndScope("ai.url", PreferenceScope.SYSTEM).stream()
                .map(PreferenceRepositoryValue::getValue).toList());

        repository.deletePreferenceValues(List.of("editor.font"), "u1", PreferenceScope.USER);
        assertEquals(Optional.empty(), repository.getPreferenceValue("editor.font", "u1", PreferenceScope.USER));
        // Two rows: u2's own value 10 and the single system value b, because the query takes rows
        // belonging to the user or to the scope.
        assertEquals(2, repository.getPreferenceValuesByUserOrScope("u2", PreferenceScope.SYSTEM).size());
    }
}
