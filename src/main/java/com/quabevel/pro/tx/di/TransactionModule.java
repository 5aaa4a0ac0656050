package com.quabevel.pro.tx.di;

import com.quabevel.core.database.api.ConnectionProvider;
import com.quabevel.pro.tx.TransactionLifecycle;
import com.quabevel.pro.tx.TransactionScope;
import com.quabevel.pro.tx.Transactional;
import com.quabevel.pro.tx.api.EnableNestedTransaction;
import com.quabevel.pro.tx.api.TransactionManager;
import com.quabevel.pro.tx.core.DefaultTransactionManager;
import com.quabevel.pro.tx.core.TransactionInterceptor;

import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.matcher.AbstractMatcher;
import com.google.inject.matcher.Matchers;
import com.google.inject.multibindings.Multibinder;

import java.lang.reflect.Method;

import javax.sql.DataSource;

/**
 * Binds the transaction manager over the data source, the thread's transaction connection as the
 * {@link TransactionScope} ConnectionProvider (the one the TransactionScope Jdbi uses), the set of
 * {@link TransactionLifecycle} hooks, and runs every {@link Transactional} method in a transaction.
 */
public class TransactionModule extends AbstractModule {

    private final DataSource dataSource;
    private final boolean nestedTransactionEnabled;

    public TransactionModule(final DataSource dataSource, final boolean nestedTransactionEnabled) {
        this.dataSource = dataSource;
        this.nestedTransactionEnabled = nestedTransactionEnabled;
    }

    @Override
    protected void configure() {
        bind(DataSource.class).toInstance(dataSource);
        bindConstant().annotatedWith(EnableNestedTransaction.class).to(nestedTransactionEnabled);
        Multibinder.newSetBinder(binder(), TransactionLifecycle.class);

        bind(DefaultTransactionManager.class).in(Scopes.SINGLETON);
        bind(TransactionManager.class).to(DefaultTransactionManager.class);
        bind(ConnectionProvider.class).annotatedWith(TransactionScope.class).to(DefaultTransactionManager.class);

        // Bridge methods carry the annotation too; intercepting them would run a second transaction inside the first.
        bindInterceptor(Matchers.any(), new AbstractMatcher<Method>() {
                @Override
                public boolean matches(final Method method) {
                    return method.isAnnotationPresent(Transactional.class) && !method.isBridge();
                }
            },
            new TransactionInterceptor(getProvider(TransactionManager.class)));
    }
}
