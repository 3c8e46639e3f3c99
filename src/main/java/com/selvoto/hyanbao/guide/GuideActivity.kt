/*
 * Builds the onboarding pager and sends the user on to the home screen once they finish it.
 * initView picks two or four GuideFragment pages, based on the version-update status, the
 * reviewing flag and the user's sex. It shows them in a ViewPager2 with swiping turned off, so the
 * pages move only through the onNextClick callback that each fragment raises. On the last page,
 * onNextClick starts a visitor login. When visitorLoginLiveData emits, navigateToMain records that
 * the guide was shown, opens MainActivity and closes this screen.
 */
package com.selvoto.hyanbao.guide

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.gcwl.common.utlis.AppMkHelper
import com.gcwl.common.utlis.UserMKHelper
import com.selvoto.common.base.BaseMvvmActivity
import com.selvoto.common.base.BaseViewModel
import com.selvoto.common.magager.UserManager
import com.selvoto.common.view.ActivityNavigator
import com.selvoto.hyanbao.MainActivity
import com.selvoto.hyanbao.R
import com.selvoto.hyanbao.databinding.ActivityGuideBinding

class GuideActivity : BaseMvvmActivity<ActivityGuideBinding, BaseViewModel>(),
    GuideFragment.OnGuideNextClickListener{

    /**
     * Filled once in initView before the adapter is attached. Its size (2 or 4) is both the
     * adapter's item count and the last-page test in onNextClick.
     */
    private var fragments: MutableList<Fragment> = mutableListOf()


    override fun initView(savedInstanceState: Bundle?) {
        val versionUpdate = UserManager.instance.versionUpdate
        // A version update with status 0, or a false reviewing flag, gives the short two-page
        // guide. Example: reviewing flag true and versionUpdate null makes both parts false, so
        // the four-page guide is built.
        if ((versionUpdate != null && versionUpdate.status == 0) ||
            !UserManager.instance.isReviewingFlag
        ) {
            // Sex only changes which hair clip is used; the photo_restore page and both tip images
            // are the same for either sex.
            if (UserManager.instance.isMale) {
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.photo_restore,
                        R.mipmap.pic_guide_3_txt
                    )
                )
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.hair_male,
                        R.mipmap.pic_guide_4_txt
                    )
                )
            } else {
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.photo_restore,
                        R.mipmap.pic_guide_3_txt
                    )
                )
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.hair_female,
                        R.mipmap.pic_guide_4_txt
                    )
                )
            }
        } else {
            // The four-page guide puts the sing and dance pages ahead of the same photo_restore
            // and hair pages used by the short guide.
            if (UserManager.instance.isMale) {
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.sing_male,
                        R.mipmap.pic_guide_1_txt
                    )
                )
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.dance_male,
                        R.mipmap.pic_guide_2_txt
                    )
                )
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.photo_restore,
                        R.mipmap.pic_guide_3_txt
                    )
                )
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.hair_male,
                        R.mipmap.pic_guide_4_txt
                    )
                )
            } else {
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.sing_female,
                        R.mipmap.pic_guide_1_txt
                    )
                )
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.dance_female,
                        R.mipmap.pic_guide_2_txt
                    )
                )
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.photo_restore,
                        R.mipmap.pic_guide_3_txt
                    )
                )
                fragments.add(
                    GuideFragment.newInstance(
                        R.raw.hair_female,
                        R.mipmap.pic_guide_4_txt
                    )
                )
            }
        }

        // Pages are served from the prebuilt list by position, so the pager shows exactly the
        // entries added above, in the order they were added.
        val adapter: FragmentStateAdapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

            override fun getItemCount(): Int {
                return fragments.size
            }
        }
        mBinding.viewPager.setAdapter(adapter)
        // With swiping off, the only way to change page or reach the visitor login is the
        // fragment's next button, routed through onNextClick.
        mBinding.viewPager.setUserInputEnabled(false) // 不允许手动滑动
    }

    override fun observeViewModel() {
        // The emitted value is ignored; any emission leads to navigation.
        viewModel.visitorLoginLiveData.observe(this) { t :Any? -> this.navigateToMain(t) }
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    /**
     * 登录成功后跳转首页
     */
    private fun navigateToMain(any: Any?) {
        // The flag is written before MainActivity starts, so it is already stored by the time this
        // screen finishes.
        AppMkHelper.put(AppMkHelper.guideShownKey(),true)
        val bundle = Bundle()
        bundle.putString("pay", "pay")
        ActivityNavigator.startActivityWithExtras(this, MainActivity::class.java, bundle)

        // Finishing removes the guide from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }

    override fun onNextClick() {
        // Example with four pages: items 0, 1 and 2 smooth-scroll to the next item, and item 3
        // (size − 1) starts the login. With two pages, item 1 starts it.
        if (mBinding.viewPager.getCurrentItem() < fragments.size - 1) {
            mBinding.viewPager.setCurrentItem(mBinding.viewPager.getCurrentItem() + 1, true)
        } else {
            // The login takes the stored oaid and device id. Navigation waits for
            // visitorLoginLiveData rather than following this call directly.
            viewModel.loginAsVisitor(AppMkHelper.getString(UserMKHelper.oaidKey()),
            AppMkHelper.getString(AppMkHelper.deviceIdKey()))
        }
    }
}
