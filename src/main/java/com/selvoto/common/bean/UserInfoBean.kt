/*
 * Wraps a single non-null UserInfo value in an immutable data holder.
 */
package com.selvoto.common.bean

data class UserInfoBean(

    val user_info: UserInfo
)
