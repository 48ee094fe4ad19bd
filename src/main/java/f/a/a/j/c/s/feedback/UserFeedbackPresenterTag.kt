/*
 * Holds the log tag, the presenter's simple class name.
 */
package f.a.a.j.c.s.feedback

internal object UserFeedbackPresenterTag {
    val tag: String = UserFeedbackPresenter::class.java.simpleName
}
