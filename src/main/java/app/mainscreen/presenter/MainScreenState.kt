/*
 * Lists the screens or panels the main screen can show; START triggers onMainScreenReady.
 */
package app.mainscreen.presenter

enum class MainScreenState {
    START,
    AUTOCOMPLETE,
    RESULTS,
    TICKET_INFO,
    SIDE_MENU,
    RIDING_EXPERIENCE,
    TIME_PICKER,
    OPTIONS,
    TERMS_UPDATE,
    UPCOMING_RIDES,
    ACCOUNT_SUSPENSION
}
