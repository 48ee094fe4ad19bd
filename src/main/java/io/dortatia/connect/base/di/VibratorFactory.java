/*
 * Provider that returns AppModule.getVibrator on each get. checkNotNullFromProvides throws when
 * the module yields null, so get never returns null.
 */
package io.dortatia.connect.base.di;

import android.os.Vibrator;

public final class VibratorFactory implements javax.inject.Provider {
    private final AppModule module;

    public VibratorFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Vibrator get() {
        return provide(module);
    }

    public static VibratorFactory create(AppModule module) {
        return new VibratorFactory(module);
    }

    public static Vibrator provide(AppModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.getVibrator());
    }
}
