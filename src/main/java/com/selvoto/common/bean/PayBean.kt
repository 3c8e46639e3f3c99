/*
 * Groups four string values of one payment order, compared by value as a data class.
 */
package com.selvoto.common.bean

data class PayBean(val body:String,val buy_app_id:String,val order_num:String,val sign_num:String)
