/*
 * Supplies the options list mapper: get takes an OptionModelMapper from sourceProvider and lets
 * OptionsModule.provideOptionMapper turn it into a BaseOptionMapper for List<OptionModel>,
 * rejecting a null result.
 */
package app.options.di;

import app.factory.options.OptionModelMapper;

import dagger.internal.Preconditions;

import io.dortatia.connect.data.routes.BaseOptionMapper;
import io.dortatia.connect.mainScreen.features.options.model.OptionModel;

import java.util.List;

import javax.inject.Provider;

public final class OptionMapperFactory implements Provider<BaseOptionMapper<List<OptionModel>>> {
    private final OptionsModule module;

    private final Provider<OptionModelMapper> sourceProvider;

    public OptionMapperFactory(OptionsModule module, Provider<OptionModelMapper> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public BaseOptionMapper<List<OptionModel>> get() {
        // Every get queries sourceProvider and the module anew; OptionsComponent wraps this
        // factory in DoubleCheck, so within one component both happen at most once.
        return provideMapper(module,
                sourceProvider.get());
    }

    public static OptionMapperFactory create(OptionsModule module,
                                             Provider<OptionModelMapper> sourceProvider) {
        return new OptionMapperFactory(module, sourceProvider);
    }

    /**
     * Can be called directly with a mapper already in hand; it makes the same module call and null
     * check as get.
     */
    public static BaseOptionMapper<List<OptionModel>> provideMapper(OptionsModule module,
                                                                    OptionModelMapper source) {
        return Preconditions.checkNotNullFromProvides(module.provideOptionMapper(source));
    }
}
