// Replacement for the outside com.selvinor.common helper: where the shipped privacy and terms documents are.
package com.selvinor.common

import web.AgreementUrls

object PrivacyUtil {
    fun getPrivacyHtmlPath(): String = AgreementUrls.getPrivacyUrl()

    fun getTermsHtmlPath(): String = AgreementUrls.getTermsUrl()
}
