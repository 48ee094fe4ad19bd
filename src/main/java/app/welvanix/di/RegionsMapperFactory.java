/*
 * Builds the regions mapper for WelvaNixModel: get draws Resources and an Application from their
 * providers and passes both to WelvaNixModule.provideWelvaNixMapper, rejecting a null result. In
 * WelvaNixComponent both providers read from the main screen component and this factory is wrapped
 * in DoubleCheck, so the mapper is made once per component.
 */
package app.welvanix.di;

import android.app.Application;
import android.content.res.Resources;

import dagger.internal.Preconditions;

import io.dortatia.connect.data.regions.BaseRegionsMapper;
import io.dortatia.connect.mainScreen.features.welvaNix.model.WelvaNixModel;

import javax.inject.Provider;

public final class RegionsMapperFactory implements Provider<BaseRegionsMapper<WelvaNixModel>> {
    private final WelvaNixModule module;

    private final Provider<Resources> resourcesProvider;

    private final Provider<Application> applicationProvider;

    public RegionsMapperFactory(WelvaNixModule module, Provider<Resources> resourcesProvider,
                                  Provider<Application> applicationProvider) {
        this.module = module;
        this.resourcesProvider = resourcesProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BaseRegionsMapper<WelvaNixModel> get() {
        // Arguments are evaluated left to right, so resources are fetched before the application;
        // if either source returns null, its provider throws before the module is called.
        return provideRegionsMapper(module,
                resourcesProvider.get(),
                applicationProvider.get());
    }

    public static RegionsMapperFactory create(WelvaNixModule module,
                                              Provider<Resources> resourcesProvider, Provider<Application> applicationProvider) {
        return new RegionsMapperFactory(module, resourcesProvider, applicationProvider);
    }

    public static BaseRegionsMapper<WelvaNixModel> provideRegionsMapper(WelvaNixModule module, Resources
            stringProvider, Application application) {
        return Preconditions.checkNotNullFromProvides(module.provideWelvaNixMapper(stringProvider, application));
    }
}
