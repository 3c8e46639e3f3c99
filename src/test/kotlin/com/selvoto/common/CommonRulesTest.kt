/*
 * Robolectric tests of shared rules: stored values written under one key accessor must be readable
 * through the others, VIP access follows UserManager, and HmacSha256Util signs request content.
 * After each test, reset clears the user info and the locked flag so that no user state carries
 * into the next test.
 */
package com.selvoto.common

import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.google.gson.Gson
import com.selvoto.common.bean.UserInfo
import com.selvoto.common.magager.UserManager
import com.selvoto.common.network.HmacSha256Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonRulesTest {

    @After
    fun reset() {
        UserManager.clearUserInfo()
        // Needed because vipAccessNeedsVipOrTheLockedState turns the locked state on.
        UserManager.setLocked(false)
    }

    @Test
    fun valuesStoredUnderOneKeyNameAreReadUnderTheOthers() {
        // splash stores the OAID and the device id, the image picker the picked path
        AppMkHelper.put(UserMKHelper.oaidKey(), "oaid-1")
        AppMkHelper.put(AppMkHelper.bdDidKey(), "did-1")
        AppMkHelper.mkHelper.put(AppMkHelper.mkHelper.pathKey(), "/data/a.jpg")
        AppMkHelper.put(AppMkHelper.agreedProtocolKey(), true)

        // Three different accessors (UserMKHelper.getOaidKey, AppMkHelper.getOaidKey and the OAID
        // constant) must all resolve to the key that oaidKey wrote.
        assertEquals("oaid-1", AppMkHelper.getString(UserMKHelper.getOaidKey()))
        assertEquals("oaid-1", AppMkHelper.getString(AppMkHelper.getOaidKey()))
        assertEquals("oaid-1", AppMkHelper.decodeString(UserMKHelper.OAID))
        assertEquals("did-1", AppMkHelper.getString(AppMkHelper.deviceIdKey()))
        assertEquals("/data/a.jpg", AppMkHelper.mkHelper.getString(AppMkHelper.mkHelper.getImageKey()))

        // signing out clears the user's values only
        UserMKHelper.put(UserMKHelper.userToken(), "t")
        // clear removes the token, which then reads back as an empty string. The agreed-protocol
        // flag stored through AppMkHelper must survive.
        UserMKHelper.clear()
        assertEquals("", UserMKHelper.decodeString(UserMKHelper.TOKEN))
        assertTrue(AppMkHelper.getBoolean(AppMkHelper.agreedProtocolKey(), false))
    }

    @Test
    fun vipAccessNeedsVipOrTheLockedState() {
        assertFalse(UserManager.hasVipAccess())
        UserManager.saveUserInfo(Gson().fromJson("""{"id":"7","is_vip":false,"sex":1}""", UserInfo::class.java))
        assertFalse(UserManager.isVip())
        assertFalse(UserManager.hasVipAccess())

        // Locked grants access without VIP: isVip stays false while hasVipAccess becomes true.
        UserManager.setLocked(true)
        assertFalse(UserManager.isVip())
        assertTrue(UserManager.hasVipAccess())

        UserManager.setLocked(false)
        // setVip is checked through both the static isVip and instance.isVip.
        UserManager.setVip(true)
        assertTrue(UserManager.instance.isVip)
        assertTrue(UserManager.hasVipAccess())
    }

    /**
     * The expected hex digest is fixed, so any change to the concatenation order, the key or the
     * encoding breaks it.
     */
    @Test
    fun requestSignatureIsTheHexHmacOfTheSignContent() {
        // merchant no + token + timestamp + bizContent, keyed with the app secret
        assertEquals(
            "36bc5744047272726b36142afc9d9595e1f7c0d62b84af23c7f22a5c8a72c684",
            HmacSha256Util.sign("YOUR_MERCHANT_NOtok1700000000000{\"a\":1}")
        )
    }
}
