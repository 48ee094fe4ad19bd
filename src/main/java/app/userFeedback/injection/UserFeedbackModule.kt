/*
 * Dagger module for the feedback screen. It returns the view passed in at construction and builds
 * the form mapper as a UserFeedbackDataMapper backed by the repository. It also exposes the
 * injected UserFeedbackPresenter under its contract type, so the presenter receives this view and
 * this mapper.
 */
package app.userFeedback.injection

import f.a.a.j.c.s.feedback.UserFeedbackPresenter
import f.a.a.j.c.s.feedback.UserFeedbackPresenterContract
import userfeedback.mapper.UserFeedbackDataMapper
import app.booking.places.UserFeedbackRepository
import dagger.Module
import dagger.Provides
import io.dortatia.connect.data.feedback.BaseUserFeedbackMapper
import io.dortatia.connect.mainScreen.features.userFeedback.model.UserFeedbackViewModel
import io.dortatia.connect.mainScreen.features.userFeedback.view.UserFeedbackView

@Module
class UserFeedbackModule(private val userFeedbackView: UserFeedbackView) {

    @UserFeedbackScope
    @Provides
    fun createMapper(userFeedbackInteractor: UserFeedbackRepository): BaseUserFeedbackMapper<List<UserFeedbackViewModel>> =
            UserFeedbackDataMapper(userFeedbackInteractor)

    @UserFeedbackScope
    @Provides
    fun provideUserFeedbackView(): UserFeedbackView = userFeedbackView

    @UserFeedbackScope
    @Provides
    fun providePresenter(userFeedbackPresenter: UserFeedbackPresenter): UserFeedbackPresenterContract = userFeedbackPresenter
}
