/*
 * Adds nothing of its own to BaseViewModel.
 */
package com.selvoto.hyanbao

import com.selvoto.common.base.BaseViewModel

class MainViewModel : BaseViewModel() {

}
