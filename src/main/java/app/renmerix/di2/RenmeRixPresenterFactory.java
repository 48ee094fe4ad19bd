package app.renmerix.di2;

import app.auth.repository.UserAccountApi;

import app.error.mapper.ErrorMapper;

import app.mainscreen.presenter.MainScreenRouter;

import javax.inject.Provider;

import io.dortatia.connect.mainScreen.features.renmeRix.view.RenmeRixView;
import io.dortatia.connect.utils.helpers.AppState;
import io.dortatia.connect.utils.ui.dialog.DialogController;

/**
 * Builds a new RenmeRixPresenter on every get call; nothing here caches the result, so any
 * single-instance rule has to come from the provider wrapped around this factory.
 */
public final class RenmeRixPresenterFactory implements Provider {
    private final Provider<RenmeRixView> view;
    private final Provider<AppState> settings;
    private final Provider<UserAccountApi> repository;
    private final Provider<ErrorMapper> tracker;
    private final Provider<MainScreenRouter> interactor;
    private final Provider<DialogController> scheduler;

    public RenmeRixPresenterFactory(Provider<RenmeRixView> view, Provider<AppState> settings, Provider<UserAccountApi> repository, Provider<ErrorMapper> tracker, Provider<MainScreenRouter> interactor, Provider<DialogController> scheduler) {
        this.view = view;
        this.settings = settings;
        this.repository = repository;
        this.tracker = tracker;
        this.interactor = interactor;
        this.scheduler = scheduler;
    }

    /**
     * All six providers are queried on every call, in constructor order, so a provider that
     * creates fresh objects gives each presenter its own copies.
     */
    public RenmeRixPresenter get() {
        return newPresenter(this.view.get(), this.settings.get(), this.repository.get(), this.tracker.get(), this.interactor.get(), this.scheduler.get());
    }

    /**
     * Static entry point used by the component wiring; it only stores the providers and resolves
     * none of them until get is called.
     */
    public static RenmeRixPresenterFactory create(Provider<RenmeRixView> view, Provider<AppState> settings, Provider<UserAccountApi> repository, Provider<ErrorMapper> tracker, Provider<MainScreenRouter> interactor, Provider<DialogController> scheduler) {
        return new RenmeRixPresenterFactory(view, settings, repository, tracker, interactor, scheduler);
    }

    /**
     * Lets callers build a presenter from ready instances without going through providers; the
     * argument order must match the RenmeRixPresenter constructor.
     */
    public static RenmeRixPresenter newPresenter(RenmeRixView view, AppState settings, UserAccountApi repository, ErrorMapper tracker, MainScreenRouter interactor, DialogController scheduler) {
        return new RenmeRixPresenter(view, settings, repository, tracker, interactor, scheduler);
    }
}
