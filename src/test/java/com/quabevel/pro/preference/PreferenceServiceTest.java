/*
 * Runs the real preference service in a Guice injector built from the database module, the async
 * events module and the preference module, with the autosave contribution bound and a proxy user
 * service. Each call to service builds a fresh injector on the same PartEightDatabase, so a value
 * survives between calls only through that database. The tests check that a USER-scope value is
 * private to the user who set it. They also check that only an admin can set a SYSTEM-scope value,
 * which every user then reads.
 */
package com.quabevel.pro.preference;

import com.quabevel.pro.autosave.core.contribution.CatalogAutosaveProPreferenceContribution;
import com.quabevel.pro.event.reactor.di.AsyncEventsModule;
import com.quabevel.pro.preference.api.PreferenceContribution;
import com.quabevel.pro.preference.api.PreferenceService;
import com.quabevel.pro.preference.api.PreferenceValueRepresentation;
import com.quabevel.pro.preference.api.enums.PreferenceScope;
import com.quabevel.pro.preference.core.service.value.enums.DataType;
import com.quabevel.pro.preference.di.PreferenceServiceModule;
import com.quabevel.pro.store.PartEightDatabase;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.exceptions.OperationNotAllowedException;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;
import com.google.inject.Guice;
import com.google.inject.multibindings.Multibinder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import static com.quabevel.pro.autosave.core.contribution.CatalogAutosaveProPreferenceContribution.AUTOSAVE_ENABLED_PREFERENCE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PreferenceServiceTest {

    /** The program's preference service on the given database, run as the given user. */
    private static PreferenceService service(PartEightDatabase db, String userId, UserRoleRepresentation role) {
        // The same id is passed twice, and the role decides what the service allows.
        var user = new UserRepresentation(userId, null, userId, null, role, true, false, null);
        // currentUser returns the given user. Any other method runs its interface default, and
        // InvocationHandler.invokeDefault throws IllegalArgumentException for a method that has
        // none.
        var users = (UserClientService) Proxy.newProxyInstance(UserClientService.class.getClassLoader(),
                new Class<?>[] {UserClientService.class}, (proxy, method, args) -> method.getName().equals("currentUser")
                        ? Optional.of(user) : InvocationHandler.invokeDefault(proxy, method, args));
        return Guice.createInjector(db.module(), new AsyncEventsModule(), new PreferenceServiceModule(), binder -> {
            binder.bind(UserClientService.class).toInstance(users);
            // The autosave contribution supplies the AUTOSAVE_ENABLED_PREFERENCE used by the
            // tests.
            Multibinder.newSetBinder(binder, PreferenceContribution.class).addBinding()
                    .to(CatalogAutosaveProPreferenceContribution.class);
        }).getInstance(PreferenceService.class);
    }

    @Test
    void aValueIsSetAndReadBackForItsUserOnly() throws Exception {
        var db = new PartEightDatabase();
        service(db, "u1", UserRoleRepresentation.USER).setValues(List.of(new PreferenceValueRepresentation(
                AUTOSAVE_ENABLED_PREFERENCE.getId(), PreferenceScope.USER, DataType.BOOLEAN, true)));

        // A new service for the same user on the same database reads the stored true.
        assertEquals(true, service(db, "u1", UserRoleRepresentation.USER).getValue(AUTOSAVE_ENABLED_PREFERENCE));
        // getValues holds just the one value u1 set.
        assertEquals(List.of(true), service(db, "u1", UserRoleRepresentation.USER).getValues().stream()
                .map(PreferenceValueRepresentation::getValue).toList());
        // u2 set nothing, so it gets false, not u1's true.
        assertEquals(false, service(db, "u2", UserRoleRepresentation.USER).getValue(AUTOSAVE_ENABLED_PREFERENCE));
    }

    @Test
    void onlyAnAdminSetsAValueForEverybody() throws Exception {
        var db = new PartEightDatabase();
        var value = new PreferenceValueRepresentation("proxy.url", PreferenceScope.SYSTEM, DataType.STRING, "http://localhost");

        // A USER role may not write SYSTEM scope, and setValues throws.
        assertThrows(OperationNotAllowedException.class,
                () -> service(db, "u1", UserRoleRepresentation.USER).setValues(List.of(value)));
        service(db, "a1", UserRoleRepresentation.ADMIN).setValues(List.of(value));
        // Once the admin has set it, a plain user's getValues lists the system value.
        assertEquals(List.of("http://localhost"), service(db, "u1", UserRoleRepresentation.USER).getValues().stream()
                .map(PreferenceValueRepresentation::getValue).toList());
    }
}
