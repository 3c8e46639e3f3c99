/*
 * Holds the string names of Grown attribution event types as compile-time constants, so callers
 * can pass them as event keys and use them in annotations or when branches; the object has no
 * state or behaviour of its own.
 */
package com.selvoto.hyanbao

/**
 * Grown 属性归因事件类型常量。
 */
object GrownEventType {
    const val registerEvent = "grown_attribution_event_register"
    const val purchaseEvent = "grown_attribution_event_purchase"
    const val keyBehaviorEvent = "grown_attribution_event_key_behavior"
    const val orderEvent = "grown_attribution_event_order"
    const val downloadEvent = "grown_attribution_event_download"
    const val deeplinkEvent = "grown_attribution_event_deelink"
    const val authorizationEvent = "grown_attribution_event_authorization"
    const val adPurchaseEvent = "grown_attribution_event_ad_purchase"
    const val retention2dEvent = "grown_attribution_event_retention_2d"
    const val addToCartEvent = "grown_attribution_event_add_to_cart"
    const val formSubmitEvent = "grown_attribution_event_form_submit"
    const val appReActiveWakeUpEvent = "grown_attribution_event_app_re_active_wake_up"
    const val customActivationEvent = "grown_attribution_event_custom_activition"
    const val customRegisterEvent = "grown_attribution_event_custom_register"
}
