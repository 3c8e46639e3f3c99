/*
 * Generic response envelope that adds a typed, nullable data payload to BaseModel's fields.
 */
package com.selvoto.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Common Response Format
 */
class GSBaseResponse<T> : BaseModel() {
    /**
     * Stays null when the response carries no data key.
     */
    @SerializedName("data")
    var data: T? = null
}
