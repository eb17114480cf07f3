/*
 * Fixed file URLs into the app's asset folder; the getters hand back the same constants, which
 * NoWarHomeTest compares with a WebView's last loaded URL.
 */
package web

/** Where the privacy and terms documents that ship with the app are loaded from. */
object AgreementUrls {
    const val PRIVACY_URL = "file:///android_asset/agreement/privacy.html"
    const val TERMS_URL = "file:///android_asset/agreement/terms.html"

    fun getPrivacyUrl(): String = PRIVACY_URL

    fun getTermsUrl(): String = TERMS_URL
}
