/*
 * Holds seven String values named exactly as their property names, with no serialization
 * annotations.
 */
package com.selvoto.common.bean

data class XieYiBean(
    val bangka: String,
    val pay_hebing: String,
    val user_agreement: String,
    val user_service: String,
    val privacy: String,
    val cancel: String,
    val auto_pay: String
)
