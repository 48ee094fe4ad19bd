/*
 * Returns the JalraLinView obtained from JalraLinModule.getBubblesView, rejecting null with a
 * NullPointerException; it takes no providers, so every get asks the same module.
 */
package app.jalralin.di;

import io.dortatia.connect.mainScreen.features.jalralin.view.JalraLinView;

public final class JalraLinViewFactory implements javax.inject.Provider {
    private final JalraLinModule module;

    public JalraLinViewFactory(JalraLinModule module) {
        this.module = module;
    }

    public static JalraLinViewFactory create(JalraLinModule module) {
        return new JalraLinViewFactory(module);
    }

    public static JalraLinView provideView(JalraLinModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.getBubblesView());
    }

    @Override
    public JalraLinView get() {
        return provideView(module);
    }
}
