/*
 * Builds the CalendarMapper for BubbleModel by delegating to BubblesModule.createBubbleMapper with
 * Resources, CalendarChecks and TimePicker taken from providers. get() resolves the three
 * providers and passes them, with the stored module, to the static provideBubbleModel, which
 * rejects a null mapper.
 */
package app.bubbles.di;

import android.content.res.Resources;

import io.dortatia.connect.mainScreen.features.bubbles.model.BubbleModel;
import io.dortatia.connect.utils.time.CalendarChecks;
import io.dortatia.connect.utils.time.TimePicker;

import timepicker.mapper.CalendarMapper;

public final class BubblesModelFactory implements javax.inject.Provider {
    private final BubblesModule module;
    private final javax.inject.Provider<Resources> resourcesProvider;
    /**
     * utilsProvider yields the CalendarChecks and preferencesProvider the TimePicker, in that
     * argument order.
     */
    private final javax.inject.Provider<CalendarChecks> utilsProvider;
    private final javax.inject.Provider<TimePicker> preferencesProvider;

    public BubblesModelFactory(BubblesModule module, javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<CalendarChecks> utilsProvider, javax.inject.Provider<TimePicker> preferencesProvider) {
        this.module = module;
        this.resourcesProvider = resourcesProvider;
        this.utilsProvider = utilsProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static BubblesModelFactory create(BubblesModule module, javax.inject.Provider<Resources> resourcesProvider, javax.inject.Provider<CalendarChecks> utilsProvider, javax.inject.Provider<TimePicker> preferencesProvider) {
        return new BubblesModelFactory(module, resourcesProvider, utilsProvider, preferencesProvider);
    }

    public static CalendarMapper<BubbleModel> provideBubbleModel(BubblesModule module, Resources resources, CalendarChecks calendarChecks, TimePicker timePicker) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so callers never receive a null mapper.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.createBubbleMapper(resources, calendarChecks, timePicker));
    }

    @Override
    public CalendarMapper<BubbleModel> get() {
        return provideBubbleModel(module, resourcesProvider.get(), utilsProvider.get(), preferencesProvider.get());
    }
}
