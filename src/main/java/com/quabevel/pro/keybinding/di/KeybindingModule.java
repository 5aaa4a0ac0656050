/*
 * Adds KeybindingChunk as one singleton entry in the shared set of transfer chunks.
 */
package com.quabevel.pro.keybinding.di;

import com.quabevel.pro.keybinding.infrastructure.transfer.chunk.KeybindingChunk;
import com.quabevel.pro.transfer.chunk.api.TransferChunk;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

public class KeybindingModule extends AbstractModule {

    @Override
    protected void configure() {
        // The anonymous TypeLiteral keeps the generic type TransferChunk<?>, which a plain class
        // literal cannot express.
        Multibinder.newSetBinder(binder(), new TypeLiteral<TransferChunk<?>>() {})
            .addBinding()
            .to(KeybindingChunk.class)
            .in(Scopes.SINGLETON);
    }

}
