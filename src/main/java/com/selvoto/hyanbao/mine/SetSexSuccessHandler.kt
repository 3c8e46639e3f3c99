/*
 * On success, stores the chosen sex in UserManager first, then posts the response data to the view
 * model's messageEvent.
 */
package com.selvoto.hyanbao.mine

import com.selvoto.common.bean.GSBaseResponse
import com.selvoto.common.magager.UserManager

class SetSexSuccessHandler(val sex: Int, val model: MineViewModel) : (GSBaseResponse<Any>) -> Unit {

    override fun invoke(it: GSBaseResponse<Any>) {
        UserManager.instance.updateSex(sex)
        model.messageEvent.postValue(it.data)
    }
}
