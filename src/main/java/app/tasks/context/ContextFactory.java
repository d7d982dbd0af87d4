/*
 * Factory that asks its delegate for a Context on each get and wraps it in a new ContextService.
 */
package app.tasks.context;

import android.content.Context;

import app.tasks.internal.Factory;

public final class ContextFactory implements Factory
{
    public final Factory<Context> delegate;
    
    public ContextFactory(final Factory<Context> delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public final Object get() {
        final Context context = this.delegate.get();
        return new ContextService(context);
    }
}
