/*
 * Holds a user's profile and account fields; six of them (isvisitor, is_vip, is_card_sign, phone,
 * sex, is_free_num) are var and can be changed in place.
 */
package com.selvoto.common.bean

/**
 * The data class builds equality from every field, so changing a var field changes hashCode even
 * while the object sits in a hash-based set or map.
 */
data class UserInfo(
    val androdid: String,
    val avatar: String,
    val birth_date: String,
    val cancel_date: String,
    val city: String,
    val country: String,
    val discount: Int,
    val id: String,  // 用户id
    val is_free_user: Int,
    val islock: Int,  // 是否锁定
    var isvisitor: Int,
    var is_vip: Boolean,  // 是否VIP true是 false否
    val level: Int,
    var is_card_sign: Int,
    val lock_date: String,
    val login_date: String,
    val login_ip: String,
    val nickname: String,  // 用户昵称
    val oaid: String,
    val openid: String,
    val packagename: String,
    val password: String,
    var phone: String,  // 用户手机号
    val project: String,
    val province: String,
    val reg_channel: String,
    val register_date: String,
    val register_ip: String,
    val rights_count: Int,
    var sex: Int,  // 用户性别
    val vip_date: String,
    var is_free_num: Int
)
