/*
 * Holds the signed-in user's UserInfo and app-wide flags (reviewing, authorized, locked, force
 * update, pending version update) in one process-wide object. Every read derives from the nullable
 * userInfo, so it falls back to 0, false or null when no user is stored. saveUserInfo or
 * setUserInfo must run before the update and setVip calls, because those only change an existing
 * UserInfo.
 */
package com.selvoto.common.magager

import com.selvoto.common.bean.UserInfo
import com.selvoto.common.bean.VersionUpdateBean

object UserManager {

    // The property forms the screens call.
    val instance: UserManager get() = this
    /**
     * The JvmName renames keep each property getter from clashing on the JVM with the same-named
     * function below, such as getUserId() or isVip().
     */
    @get:JvmName("userIdValue") val userId: String? get() = getUserId()
    @get:JvmName("sexValue") val sex: Int get() = getSex()
    @get:JvmName("maleFlagValue") val maleFlag: Int get() = getMaleFlag()
    @get:JvmName("isVipValue") val isVip: Boolean get() = isVip()
    @get:JvmName("isMaleValue") val isMale: Boolean get() = isMale()
    @get:JvmName("isReviewingValue") val isReviewingFlag: Boolean get() = isReviewingFlag()
    @get:JvmName("isAuthorizedValue") val isAuthorizedFlag: Boolean get() = isAuthorizedFlag()
    fun getIsVip(): Boolean = isVip()

    private var userInfo: UserInfo? = null
    private var isReviewing: Boolean = false // 是否审核版本
    private var isAuthorized = false // 是否已登录授权
    private var isLocked = false      // 是否已锁定
    private var isForceUpdate = false
    /**
     * The setter is private, so outside code changes this value through setVersionUpdate.
     */
    @get:JvmName("versionUpdateValue") @set:JvmName("versionUpdateSet")
    var versionUpdate: VersionUpdateBean? = null
        private set

    fun updateSex(sex: Int){
        // With no stored user, the safe call drops the change silently.
        userInfo?.sex = sex
    }
    fun updateCardSign(isSigned: Int){
        userInfo?.is_card_sign = isSigned
    }

    fun saveUserInfo(info: UserInfo) {
        userInfo = info
    }

    fun setVip(isVip: Boolean) {
        userInfo?.is_vip = isVip
    }

    fun setForceUpdate(allow: Boolean) {
        isForceUpdate = allow
    }

    fun clearUserInfo() {
        userInfo = null
    }
    /**
     * Returns 0 both when no user is stored and when isvisitor is null.
     */
    fun getVisitorState() = userInfo?.isvisitor?:0

    /** 简单性别判断：是否是男性 */
    fun getMaleFlag(): Int {
        return  if (userInfo?.sex==1) 1 else 0
    }

    fun getUserInfo(): UserInfo? = userInfo

    fun getUserId(): String? = userInfo?.id

    fun getCurrentUser(): UserInfo? = userInfo

    fun getVersionUpdate(): VersionUpdateBean? = versionUpdate

    fun hasVipAccess(): Boolean {
        // Either the VIP flag or the locked flag alone grants access.
        return isVip() || isLockedFlag()
    }

    fun isReviewingFlag(): Boolean {
        return isReviewing
    }

    fun isLockedFlag(): Boolean {
        return isLocked
    }

    fun hasUserId(): Boolean {
        return !userInfo?.id.isNullOrEmpty()
    }
    /** 简单性别判断：是否是男性 */
    fun isMale(): Boolean {
        return userInfo?.sex == 1
    }

    fun isAuthorizedFlag(): Boolean {
        return isAuthorized
    }

    fun getSex(): Int = userInfo?.sex ?: 0

    fun isCardSigned(): Boolean = userInfo?.is_card_sign == 1

    /**
     * Comparing with true turns a missing user into false.
     */
    fun isVip(): Boolean = userInfo?.is_vip == true

    fun isForceUpdateFlag(): Boolean {
        return isForceUpdate
    }

    fun setReviewing(reviewing: Boolean) {
        isReviewing = reviewing
    }

    fun setLocked(locked: Boolean) {
        isLocked = locked
    }

    fun setAuthorized(authorized: Boolean) {
        isAuthorized = authorized
    }

    fun setUserInfo(info: UserInfo?) {
        userInfo = info
    }

    fun setVersionUpdate(update: VersionUpdateBean?) {
        versionUpdate = update
    }
}
