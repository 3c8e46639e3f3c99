/*
 * Holds app-wide settings: the service base URL, app and merchant codes, and agreement, privacy,
 * auto-pay and VIP page links. All are vars, so any code may reassign them at runtime.
 */
package com.selvoto.common

object Constants {
     var baseUrl: String = "https://service.example"

     var appCode: String = "YOUR_APP_CODE"

     var MerchantNo: String = "YOUR_MERCHANT_NO"

    var agreementUrl: String = "https://www.docs.example/app/agreement.html"
    var privacyUrl: String = "https://www.docs.example/app/privacy.html"
    var autoPayUrl: String = "https://www.docs.example/app/auto_pay.html"
    var vipAgreementUrl: String = "https://www.docs.example/app/vip_agreement.html"


}
