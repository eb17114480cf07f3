/*
 * AppSdk calls onAccept on consent, given now or earlier, and onDismiss on exit.
 */
package privacy

/** The outcome of the privacy consent dialog. */
interface PrivacyCallback {
    fun onAccept()

    fun onDismiss()
}
