/*
 * Captures the generic type MutableList<MaterialBean> so Gson can deserialize lists of it.
 */
package com.selvoto.hyanbao.mine

import com.google.gson.reflect.TypeToken
import com.selvoto.common.bean.MaterialBean

class MaterialListTypeToken : TypeToken<MutableList<MaterialBean>>()
