/*
 * Supplies ContactPresenter instances from five held providers. Each get() resolves every provider
 * anew and passes the results to the static provideContactPresenter, which calls the constructor
 * in the same argument order. Nothing is cached here, so each call returns a new presenter.
 */
package app.contact.presenter;

import android.app.Application;

import app.config.AppConfig;
import io.dortatia.connect.mainScreen.features.sidemenu.features.contact.view.ContactView;
import io.dortatia.connect.utils.helpers.IntentHelper;
import io.dortatia.connect.utils.ui.dialog.DialogController;

public final class ContactPresenter_Factory implements javax.inject.Provider {
    private final javax.inject.Provider<ContactView> contactView;

    private final javax.inject.Provider<AppConfig> dataManager;

    private final javax.inject.Provider<IntentHelper> helper;

    private final javax.inject.Provider<Application> application;

    private final javax.inject.Provider<DialogController> preferences;

    /**
     * Only stores the providers. Nothing is resolved until get(), so an unavailable dependency
     * cannot make construction fail.
     */
    public ContactPresenter_Factory(javax.inject.Provider<ContactView> contactView, javax.inject.Provider<AppConfig> dataManager, javax.inject.Provider<IntentHelper> helper, javax.inject.Provider<Application> application, javax.inject.Provider<DialogController> preferences) {
        this.contactView = contactView;
        this.dataManager = dataManager;
        this.helper = helper;
        this.application = application;
        this.preferences = preferences;
    }

    public static ContactPresenter_Factory create(javax.inject.Provider<ContactView> contactView, javax.inject.Provider<AppConfig> dataManager, javax.inject.Provider<IntentHelper> helper, javax.inject.Provider<Application> application, javax.inject.Provider<DialogController> preferences) {
        return new ContactPresenter_Factory(contactView, dataManager, helper, application, preferences);
    }

    /**
     * Builds a presenter from values the caller already holds. The order must match the
     * ContactPresenter constructor: the AppConfig arrives as dataManager and the DialogController
     * as preferences, so a swap would not be obvious from the parameter names.
     */
    public static ContactPresenter provideContactPresenter(ContactView contactView, AppConfig dataManager, IntentHelper helper, Application application, DialogController preferences) {
        return new ContactPresenter(contactView, dataManager, helper, application, preferences);
    }

    @Override
    public ContactPresenter get() {
        // A failure in any provider's get() stops creation before the constructor runs.
        return provideContactPresenter(contactView.get(), dataManager.get(), helper.get(), application.get(), preferences.get());
    }
}
