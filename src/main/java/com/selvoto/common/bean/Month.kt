/*
 * Without annotations, Gson matches each JSON key to the identically spelled property, so
 * down_desc and note_c keep their underscores.
 */
package com.selvoto.common.bean

data class Month(
    val code: String,
    val datatype: Int,
    val delstr: String,
    val desc: String,
    val down_desc: String,
    val fdiscount: Int,
    val fen: Int,
    val marktitle: String,
    val money: String,
    val note: String,
    val note_c: String,
    val num: Int,
    val payway: String,
    val selected: Int,
    val notice_ext: String
)
