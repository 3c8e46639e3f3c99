/*
 * Captures the generic type MutableList<PhotographBean> so Gson can deserialize lists of it.
 */
package com.selvoto.hyanbao.mine

import com.google.gson.reflect.TypeToken
import com.selvoto.common.bean.PhotographBean

class PhotographListTypeToken : TypeToken<MutableList<PhotographBean>>()
