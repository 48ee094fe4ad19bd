/*
 * Turns throwables from the app's calls into an ErrorViewModel for display. mapThrowable is the
 * entry point: it parses HTTP error bodies with gson into ErrorDataModelException, handles already
 * parsed ErrorDataModelException, and falls back to local resource strings for network, payment
 * and any other failures. mapErrorDataModel keeps the server's user-friendly title and description
 * and only picks an ErrorTypeEnum from the backend error code; createEmailValidationError handles
 * one code. Unexpected failures are reported through analyticsWrapper.logError.
 */
package app.error.mapper

import android.content.res.Resources
import android.util.Log
import app.analytics.firebase.FirebaseAnalyticsWrapper
import com.braintreepayments.api.exceptions.BraintreeException
import com.braintreepayments.api.exceptions.ErrorWithResponse
import com.google.gson.Gson
import io.dortatia.connect.data.error.ErrorDataModel
import io.dortatia.connect.data.error.ErrorDataModelException
import io.dortatia.connect.data.error.ExtraData
import io.dortatia.connect.data.error.UserFriendly
import io.dortatia.connect.errorHandling.model.ErrorTypeEnum
import io.dortatia.connect.errorHandling.model.ErrorViewModel
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.InvalidPaymentMethodException
import io.dortatia.connect.payments.braintree.addPaymentScreen.model.ThreeDSecureFailedException
import io.dortatia.connect.swms.loop.R
import retrofit2.HttpException

class ErrorMapper(
    private val gson: Gson,
    private val resources: Resources,
    private val analyticsWrapper: FirebaseAnalyticsWrapper
) {

    /**
     * mapErrorDataModel compares these codes by exact, case-sensitive string equality, and any
     * code not listed keeps the GENERIC type.
     */
    companion object {
        
        // DRT errors 
        private const val CLIENT_VERSION_NOT_SUPPORTED_ERROR_CODE = "DRT037"
        private const val RIDE_REQUEST_NOT_ACCEPTED_ERROR_CODE = "DRT010"
        private const val PAYMENT_FAILED_ERROR_CODE = "DRT029"
        private const val CC_PAYMENT_FAILED_ERROR_CODE = "DRT030"
        private const val WALLET_PAYMENT_FAILED_ERROR_CODE = "DRT090"
        private const val PAYPAL_PAYMENT_FAILED_ERROR_CODE = "DRT077"
        private const val UNSIGNED_LEGAL_DOCUMENTS_ERROR_CODE = "DRT067"
        private const val UNAUTHORIZED_ERROR_CODE = "DRT001"
        private const val POINTS_TOO_CLOSE_ERROR_CODE = "CON008"
        private const val BOOKING_NOT_CONFIRMED_ERROR_CODE = "DRT004"
        private const val UNCONFIRMED_EMAIL_ERROR_CODE = "DRT018"
        private const val REQUEST_INVITATION_EMAIL_ERROR_CODE = "DRT019"
        private const val EMAIL_SIGNUP_ERROR_CODE = "DRT047"

        // USR errors 
        private const val REGISTERING_LEGACY_USER = "USR210"
        private const val EMAIL_INVALID = "USR220"
        private const val ENTERED_PASSWORDS_ARE_DIFFERENT = "USR240"
        private const val PASSWORD_FORMAT_ERROR = "USR230"
        private const val INVITATION_CODE_ALREADY_USED = "USR200"
        private const val INVITATION_CODE_INVALID = "USR201"
        private const val INVITATION_CODE_EXPIRED = "USR202"
        private const val EMAIL_ALREADY_VERIFIED = "USR390"
        private const val USER_ALREADY_EXISTS_WITH_PROVIDED_EMAIL = "USR250"
        private const val UNAUTHORIZED_USER = "USR311"
        private const val USR_VERIFY_EMAIL = "USR300"
        private const val USR_LOGIN_CREDENTIALS_ERROR = "USR100"
        private const val USR_LOGIN_CREDENTIALS_REFRESH_ERROR = "USR110"
        private const val USR_CREATE_ACCOUNT_ERROR = "USR130"
        private const val USR_LOGIN_EMAIL_ERROR = "USR120"
        private const val USR_ACCOUNT_LOCKED = "USR281"
        
        // PASSENGER_SERVER_ERRORS
        private const val USER_ACCOUNT_SUSPENDED = "PAS010"
    }

    /**
     * Built only from local string resources, so it needs no server data. mapThrowable returns it
     * for unparsable HTTP errors and for unclassified throwables.
     */
    fun createGenericErrorViewModel(): ErrorViewModel {
        val title = resources.getString(R.string.generic_error_title)
        val message = resources.getString(R.string.generic_error_message)
        return ErrorViewModel(title, message)
    }

    /**
     * The code decides only errorType; title and description always come from the server's
     * userFriendly block. Several codes share a type: DRT029, DRT030, DRT090 and DRT077 all give
     * PAYMENT_FAILED, and DRT001 and USR311 both give UNAUTHORIZED.
     */
    private fun mapErrorDataModel(errorDataModel: ErrorDataModel): ErrorViewModel {
        val userFriendly = errorDataModel.userFriendly
        var errorType: ErrorTypeEnum =
            ErrorTypeEnum.GENERIC

        when (errorDataModel.code) {
            // DRT errors
            CLIENT_VERSION_NOT_SUPPORTED_ERROR_CODE -> errorType =
                ErrorTypeEnum.CLIENT_VERSION_NOT_SUPPORTED
            RIDE_REQUEST_NOT_ACCEPTED_ERROR_CODE -> errorType =
                ErrorTypeEnum.RIDE_REQUEST_NOT_ACCEPTED
            PAYMENT_FAILED_ERROR_CODE -> errorType = ErrorTypeEnum.PAYMENT_FAILED
            CC_PAYMENT_FAILED_ERROR_CODE -> errorType = ErrorTypeEnum.PAYMENT_FAILED
            WALLET_PAYMENT_FAILED_ERROR_CODE -> errorType = ErrorTypeEnum.PAYMENT_FAILED
            PAYPAL_PAYMENT_FAILED_ERROR_CODE -> errorType = ErrorTypeEnum.PAYMENT_FAILED
            UNSIGNED_LEGAL_DOCUMENTS_ERROR_CODE -> errorType = ErrorTypeEnum.UNSIGNED_LEGAL_DOCUMENTS
            UNAUTHORIZED_ERROR_CODE -> errorType = ErrorTypeEnum.UNAUTHORIZED
            POINTS_TOO_CLOSE_ERROR_CODE -> errorType = ErrorTypeEnum.POINTS_TOO_CLOSE
            BOOKING_NOT_CONFIRMED_ERROR_CODE -> errorType = ErrorTypeEnum.BOOKING_NOT_CONFIRMED
            UNCONFIRMED_EMAIL_ERROR_CODE -> errorType = ErrorTypeEnum.UNCONFIRMED_EMAIL
            REQUEST_INVITATION_EMAIL_ERROR_CODE -> errorType =
                ErrorTypeEnum.REQUEST_INVITATION_EMAIL
            // This is the only branch that returns early, because DRT047 may replace the
            // description with a field-level email message taken from extraData.
            EMAIL_SIGNUP_ERROR_CODE -> return createEmailValidationError(
                errorDataModel.extraData,
                userFriendly
            )

            // USR errors
            REGISTERING_LEGACY_USER,
            EMAIL_INVALID,
            USER_ALREADY_EXISTS_WITH_PROVIDED_EMAIL ->
                errorType =
                    ErrorTypeEnum.REGISTER_EMAIL
            PASSWORD_FORMAT_ERROR,
            ENTERED_PASSWORDS_ARE_DIFFERENT -> errorType = ErrorTypeEnum.REGISTER_PASSWORD
            INVITATION_CODE_ALREADY_USED,
            INVITATION_CODE_INVALID,
            INVITATION_CODE_EXPIRED -> errorType = ErrorTypeEnum.REGISTER_INVITATION_CODE
            EMAIL_ALREADY_VERIFIED -> errorType = ErrorTypeEnum.ACCOUNT_DISABLED
            UNAUTHORIZED_USER -> errorType = ErrorTypeEnum.UNAUTHORIZED
            USR_VERIFY_EMAIL -> errorType = ErrorTypeEnum.EMAIL_VERIFICATION
            USR_LOGIN_CREDENTIALS_ERROR,
            USR_LOGIN_CREDENTIALS_REFRESH_ERROR,
            -> errorType = ErrorTypeEnum.LOGIN_CREDENTIALS
            USR_CREATE_ACCOUNT_ERROR -> errorType = ErrorTypeEnum.REGISTER_GENERIC
            USR_LOGIN_EMAIL_ERROR -> errorType = ErrorTypeEnum.LOGIN_EMAIL
            USR_ACCOUNT_LOCKED -> errorType = ErrorTypeEnum.ACCOUNT_LOCKED

            // PASSENGER_SERVER error
            USER_ACCOUNT_SUSPENDED -> errorType = ErrorTypeEnum.ACCOUNT_SUSPENDED
        }

        return ErrorViewModel(userFriendly.title, userFriendly.description, errorType)
    }

    /**
     * Branches are tried top to bottom and the first match wins. Logging differs by branch: parsed
     * HTTP errors are always logged, ErrorDataModelException only when it maps to GENERIC, network
     * and payment errors never, and any other throwable always before the generic model is
     * returned.
     */
    fun mapThrowable(throwable: Throwable): ErrorViewModel {
        Log.d("ErrorMapper", "Error: ", throwable)
        return when {
            throwable is HttpException -> {
                try {
                    // A null body becomes an empty string. An empty or malformed body ends in the
                    // catch below, which logs the parsing exception instead of the HttpException
                    // and returns the generic model.
                    val errorModel = gson.fromJson(
                        throwable.response()?.errorBody()?.string() ?: "",
                        ErrorDataModelException::class.java
                    )
                    analyticsWrapper.logError(throwable)
                    mapErrorDataModel(errorModel.error)
                } catch (e: Exception) {
                    Log.d("ErrorMapper", "Error trying to map HttpException", e)
                    analyticsWrapper.logError(e)
                    createGenericErrorViewModel()
                }
            }

            // For example, code DRT029 maps to PAYMENT_FAILED and is not logged, while an unlisted
            // code stays GENERIC and the exception is logged.
            throwable is ErrorDataModelException -> {
                mapErrorDataModel(throwable.error).also {
                    if (it.errorType == ErrorTypeEnum.GENERIC) analyticsWrapper.logError(throwable)
                }
            }

            // Network problems
            throwable.isNetworkError() -> {
                // Local strings are used because there is no server text. isNetworkError matches
                // unknown-host, SSL, socket-timeout and connect exceptions.
                val title = resources.getString(R.string.no_internet_error_title)
                val message = resources.getString(R.string.no_internet_error_message)

                ErrorViewModel(title, message, ErrorTypeEnum.NO_INTERNET)
            }

            // Payment problems
            throwable.isPaymentValidationError() -> {
                // Any of the four payment exception types checked by isPaymentValidationError
                // lands here. This branch uses the two-argument ErrorViewModel and logs nothing.
                val title =
                    resources.getString(R.string.validating_payment_method_failed_dialog_title)
                val message =
                    resources.getString(R.string.validating_payment_method_failed_dialog_message)

                ErrorViewModel(title, message)
            }

            // All other cases
            else -> {
                analyticsWrapper.logError(throwable)
                createGenericErrorViewModel()
            }
        }
    }

    /**
     * A null receiver fails every is check and returns false. Because the checks use is,
     * subclasses of these four types also count.
     */
    private fun Throwable?.isPaymentValidationError(): Boolean {
        return this is ThreeDSecureFailedException
                || this is InvalidPaymentMethodException
                || this is ErrorWithResponse
                || this is BraintreeException
    }

    /**
     * When extraData.validationErrors.email is non-null, that text becomes the description, even
     * if it is empty, with type REQUEST_INVITATION_EMAIL. If extraData, validationErrors or email
     * is null, the server's description is kept and the type is GENERIC.
     */
    private fun createEmailValidationError(
        extraData: ExtraData?,
        userFriendlyData: UserFriendly
    ): ErrorViewModel {
        return extraData?.validationErrors?.email?.let {
            ErrorViewModel(
                title = userFriendlyData.title,
                description = it,
                errorType = ErrorTypeEnum.REQUEST_INVITATION_EMAIL
            )
        } ?: ErrorViewModel(
            title = userFriendlyData.title,
            description = userFriendlyData.description,
            errorType = ErrorTypeEnum.GENERIC
        )
    }
}
