/*
 * A view model with no members of its own, so its behaviour comes from BaseViewModel.
 */
package com.selvoto.hyanbao.video

import com.selvoto.common.base.BaseViewModel
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

class PortraitViewModel @Throws(KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class) constructor() : BaseViewModel() {
}
