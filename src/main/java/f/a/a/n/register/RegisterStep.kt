/*
 * Lists the stages the registration presenter moves between, in form order.
 */
package f.a.a.n.register

internal enum class RegisterStep {
    ADD_YOUR_CODE,
    PERSONAL_DATA,
    CREDENTIALS,
    TERMS,
    VERIFICATION,
    EXTERNAL_AUTH
}
