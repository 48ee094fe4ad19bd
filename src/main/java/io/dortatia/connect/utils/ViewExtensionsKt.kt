/*
 * View, text, accessibility and Rx helpers used across the UI. Animations chain through
 * ViewPropertyAnimator, either recursively through scale steps or through translation and
 * rotation, or start XML animation resources. Layout helpers measure available screen height and
 * views with margins. Other helpers attach image, color and underline spans, swap accessibility
 * delegates and set Rx threading.
 */
package io.dortatia.connect.utils

import android.animation.Animator
import android.animation.LayoutTransition
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.DisplayMetrics
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import io.dortatia.connect.swms.loop.R
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dimen
import java.util.Locale
import kotlin.math.abs

/**
 * Each value is one scale step that animateBouncing runs in order: overshoot, undershoot, settle
 * at normal size.
 */
private val BOUNCE_SCALES = listOf(1.1f, 0.97f, 1.01f, 1f)

/**
 * Ends at 0.5, so the view is left at half size when the sequence finishes.
 */
private val FADE_SCALES = listOf(1.01f, 0.97f, 1.1f, 0.5f)

fun View.animateFadeScale(
    times: Long = 100L,
    completion: () -> Unit = {},
) = animateBouncing(FADE_SCALES, times, completion)

/**
 * Animates to the first scale and then recurses on the rest from the end action, so each step
 * lasts times ms; four scales at 100 ms take about 400 ms in total.
 */
fun View.animateBouncing(
    scales: List<Float> = BOUNCE_SCALES,
    times: Long = 100,
    completion: () -> Unit = {}
): ViewPropertyAnimator? {
    val scale = scales.firstOrNull()
    if (scale != null) {
        return animate()
            .setDuration(times)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .scaleX(scale)
            .scaleY(scale)
            .withEndAction {
                // The returned animator belongs only to the first step; later steps are started
                // from this callback.
                animateBouncing(scales.drop(1), times, completion)
            }
    } else {
        // The completion runs only once, when the list is empty, after the last step.
        completion()
        return null
    }
}

/**
 * Screen height left for content after the system bars and the heights of [heightResIds].
 */
fun Context.calculateAvailableHeight(vararg heightResIds: Int): Int {
    // Whole display height minus window height, status bar and navigation bar gives the space
    // taken by other parts. For example, 2400 - 2200 - 80 - 120 = 0, so the result is 2200 minus
    // the sum of heightResIds.
    val realMetrics = DisplayMetrics()
    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayHeight: Int
    val screenHeight: Int

    // From API 30 the window height comes from currentWindowMetrics; before that getMetrics is
    // used, which reports the app's usable area.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        display?.getRealMetrics(realMetrics)
        displayHeight = realMetrics.heightPixels
        screenHeight = windowManager.currentWindowMetrics.bounds.height()
    } else {
        windowManager.defaultDisplay.getRealMetrics(realMetrics)
        displayHeight = realMetrics.heightPixels
        windowManager.defaultDisplay.getMetrics(realMetrics)
        screenHeight = realMetrics.heightPixels
    }

    val navigationBarResourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

    val navigationBarHeight = when {
        // The navigation bar is only counted when the device lacks a hardware home or back key,
        // meaning it shows on-screen navigation.
        !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME) || !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) -> dimen(navigationBarResourceId)
        else -> 0
    }

    val statusBarResourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

    // abs keeps the deduction non-negative when the estimated bars exceed the real difference.
    val otherPartsHeight = abs(displayHeight - screenHeight - dimen(statusBarResourceId) - navigationBarHeight)

    return screenHeight - otherPartsHeight - heightResIds.sumOf { dimen(it) }
}

/**
 * Replaces any existing accessibility delegate so the node no longer advertises a click action.
 */
inline fun View.removeClickAccessibilityAction() {
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
        }
    }
}

/**
 * The listener is set only when given; the animation starts immediately.
 */
fun View.animateTranslationY(
    translationY: Float,
    duration: Long,
    animatorListener: Animator.AnimatorListener? = null,
    interpolator: Interpolator = AccelerateDecelerateInterpolator()
) = animate()
    .setDuration(duration)
    .setInterpolator(interpolator)
    .translationY(translationY)
    .also { animator -> if (animatorListener != null) animator.setListener(animatorListener) }
    .start()

/**
 * Requires the layout params to be MarginLayoutParams; otherwise the cast throws. It uses the
 * laid-out height, which is 0 before layout.
 */
val View.heightWithMargins: Int
    get() = (layoutParams as ViewGroup.MarginLayoutParams).run {
        val height = this@heightWithMargins.height
        height + topMargin + bottomMargin
    }

/**
 * Click handling is turned off first, then the view moves down by its full height plus margins;
 * visibility is left unchanged.
 */
inline fun View.hideBySlidingDown(
    duration: Long,
    animatorListener: Animator.AnimatorListener
) {
    isClickable = false
    animateTranslationY(translationY = heightWithMargins.toFloat(), duration, animatorListener)
}

inline fun View.showBySlidingUp(duration: Long) {
    isClickable = true
    // The view is placed below its own position before it is made visible, so it appears sliding
    // up to offset 0.
    translationY = heightWithMargins.toFloat()
    visibility = View.VISIBLE
    animateTranslationY(translationY = 0f, duration)
}

/**
 * Starts the animation [animationRes] on this view.
 */
fun View.startAnimationResource(@AnimRes animationRes: Int) {
    startAnimation(AnimationUtils.loadAnimation(context, animationRes))
}

fun View.slideInRight() {
    // Visibility is set right after the XML animation starts; the slide-out variants set GONE the
    // same way.
    startAnimationResource(R.anim.anim_slide_in_right)
    visibility = View.VISIBLE
}

fun View.slideInLeft() {
    startAnimationResource(R.anim.anim_slide_in_left)
    visibility = View.VISIBLE
}

fun View.slideOutLeft() {
    startAnimationResource(R.anim.anim_slide_out_left)
    visibility = View.GONE
}

fun View.slideOutRight() {
    startAnimationResource(R.anim.anim_slide_out_right)
    visibility = View.GONE
}

inline fun Fragment.hideKeyboard() {
    // requireContext and requireView throw if the fragment is detached or has no view.
    ContextCompat.getSystemService(requireContext(), InputMethodManager::class.java)?.hideSoftInputFromWindow(requireView().windowToken, 0)
}

/**
 * Appends length spaces and puts the image on the last character; "Hi" with 2 becomes "Hi  " with
 * the image over index 3.
 */
inline fun String.padEndWithImage(imageSpan: ImageSpan, length: Int): SpannableString {
    return SpannableString(padEnd(length + this.length)).apply {
        setSpan(imageSpan, this.length - 1, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Prepends length spaces and puts the image over the first one.
 */
inline fun String.padStartWithImage(imageSpan: ImageSpan, length: Int): SpannableString {
    return SpannableString(padStart(length + this.length)).apply {
        setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun String.isValidEmail() = android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()

/**
 * On null or blank input the view is hidden and its old text is left as it was.
 */
inline fun TextView.setTextOrHide(text: String?) {
    if (text.isNullOrBlank()) {
        this.visibility = View.GONE
    } else {
        this.visibility = View.VISIBLE
        this.text = text
    }
}

/**
 * mainText is used as a format string with linkText as its argument, so it needs a placeholder;
 * the inserted link text is colored and underlined.
 */
inline fun Context.buildLinkText(@StringRes linkTextResId: Int, @StringRes mainTextResId: Int, @ColorRes colorRes: Int): SpannableStringBuilder {
    val mainText: String = getString(mainTextResId)
    val color: Int = ContextCompat.getColor(this, colorRes)
    val linkText: String = getString(linkTextResId)

    return mainText.colorUnderlineText(color, linkText)
}

inline fun View.rotateBy(degrees: Float, duration: Long) {
    animate().setDuration(duration).rotationBy(degrees).start()
}

/**
 * Unchecked cast: returns null when no holder is bound at that position or its type differs.
 */
inline fun <T : RecyclerView.ViewHolder> RecyclerView.findViewHolderAt(position: Int) = findViewHolderForAdapterPosition(position) as? T

inline fun <T : RecyclerView.ViewHolder> RecyclerView.getAllViewHolders(): List<T>? {
    return adapter?.let {
        // Only positions with a bound holder give a result; the others are dropped by mapNotNull.
        // The result is null only when there is no adapter.
        val viewHolders = (0..it.itemCount).mapNotNull {
            findViewHolderAt<T>(it)
        }

        return viewHolders
    }
}

/**
 * The parent must already have a LayoutTransition, otherwise this throws. CHANGING is enabled so
 * the size change from the new text is animated.
 */
inline fun TextView.setTextWithTransition(newText: SpannableStringBuilder) {
    val parent = parent as ViewGroup
    if (parent.layoutTransition != null) {
        parent.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    } else {
        throw RuntimeException("Parent ViewGroup of the text must have 'android:animateLayoutChanges' enabled")
    }

    if (newText.isEmpty()) visibility = View.GONE else {
        visibility = View.VISIBLE
        text = newText
    }
}

/**
 * Any value below 1, including 0 and negatives, shows as "<1".
 */
inline fun formatCount(count: Int) = if (count < 1) "<1" else "$count"

inline fun View.setAccessibilityActionFromResource(@StringRes actionStringResourceId: Int) {
    val accessibilityActionName = resources.getString(actionStringResourceId)

    setAccessibilityAction(accessibilityActionName)
}

/**
 * Replaces the accessibility delegate and labels the click action with actionString, so services
 * announce that label for a tap.
 */
fun View.setAccessibilityAction(actionString: String) {
    accessibilityDelegate = object : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)

            info.addAction(
                AccessibilityNodeInfo.AccessibilityAction(
                    AccessibilityNodeInfo.ACTION_CLICK, actionString
                )
            )
        }
    }
}

inline fun Disposable.addToDisposable(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

/**
 * Upstream work is subscribed on the io scheduler and results are delivered on the main thread.
 */
inline fun <T> Single<T>.applyMainIoSingleSchedulers(): Single<T> = observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

inline fun <T> Observable<T>.applyMainIoSchedulers(): Observable<T> = observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

/**
 * Null or empty text gives GONE.
 */
inline fun visibilityFromNonEmpty(text: String?): Int = booleanToVisibility(text?.isNotEmpty())

fun visibilityFromNotNull(any: Any?): Int = if (any != null) View.VISIBLE else View.GONE

/**
 * Null counts as false.
 */
fun booleanToVisibility(value: Boolean?): Int = if (value != null && value) View.VISIBLE else View.GONE

inline fun <T> Iterable<T>.anyMatch(predicate: (T) -> Boolean): Boolean = any(predicate)

/**
 * Uses the first configured locale and falls back to the JVM default when the list is empty.
 */
inline val Resources.primaryLocale: Locale
    get() = ConfigurationCompat.getLocales(this.configuration).let { if (it.isEmpty) Locale.getDefault() else it[0] }
