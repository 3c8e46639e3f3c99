/*
 * Defines a closed set of six event payloads, so a when over MainEvent can cover them all without
 * an else branch.
 */
package com.selvoto.common.event

sealed class MainEvent {

    data class HandleBottomNavigationClick(var index: Int) : MainEvent()

    data class LandingSuccessEvent(var index: Int) : MainEvent()

    data class PayEvent(val isPay: Boolean) : MainEvent()

    data class MyWorkEvent(val actionType: String, val targetType:String) : MainEvent()

    data class RefreshTheVideoEvent(val Refresh:Boolean): MainEvent()

    data class GoToPlayItemEvent(val type:String): MainEvent()
}
