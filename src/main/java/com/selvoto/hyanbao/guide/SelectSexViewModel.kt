/*
 * Declares a view model that adds no members to BaseViewModel. Its @Throws list tells Java callers
 * the constructor declares these checked security exceptions.
 */
package com.selvoto.hyanbao.guide

import com.selvoto.common.base.BaseViewModel
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

class SelectSexViewModel @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor() : BaseViewModel()
