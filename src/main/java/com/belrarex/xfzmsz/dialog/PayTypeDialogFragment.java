/*
 * Shows a bottom-sheet dialog offering up to three payment rows, chosen by the payway strings
 * "banks", "alipay" and "weixin". setPayList must run before the dialog is created, because it
 * fills payTypes and selType, which bindViews reads once when onCreateDialog builds the views.
 * Tapping a row records the choice in selType, updates the three check icons, and sets the sel
 * flag on each PayConfigBean in payList. It then passes that list to the Callback and dismisses
 * the dialog. The close icon dismisses without calling the Callback.
 */
package com.belrarex.xfzmsz.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.belrarex.xfzmsz.R;
import com.belrarex.xfzmsz.bean.PayConfigBean;

import java.util.ArrayList;

/**
 * 功能描述：支付类型选择弹窗
 */
public class PayTypeDialogFragment extends DialogFragment {

    /**
     * Starts at 1, so when setPayList finds no entry marked selected, the ivZfbCheck icon is the
     * one shown ticked.
     */
    public int selType = 1; // 0- 网银支付 1-支付宝 2-微信
    public Callback callback;
    /**
     * Rebuilt by setPayList from the payway values; bindViews reveals one row per code, and
     * unrecognised payways are never added.
     */
    public ArrayList<Integer> payTypes = new ArrayList<>();
    /**
     * Holds the very list passed to setPayList, so sel changes made on a row click are seen by the
     * list's supplier as well as by the callback.
     */
    public ArrayList<PayConfigBean> payList = new ArrayList<>();

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the BottomDialog style; the BOTTOM gravity and MATCH_PARENT width set below pin the
        // dialog full width to the bottom of the screen.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_pay_type);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // Views are bound once here, so later changes to payTypes or selType do not reach an
        // already created dialog.
        bindViews(dialog);
        return dialog;
    }

    public final void bindViews(Dialog dialog) {
        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        RelativeLayout rlWxPay = dialog.findViewById(R.id.rlWxPay);
        RelativeLayout rlZfbPay = dialog.findViewById(R.id.rlZfbPay);
        RelativeLayout rlBankPay = dialog.findViewById(R.id.rlBankPay);
        ImageView ivWxCheck = dialog.findViewById(R.id.ivWxCheck);
        ImageView ivZfbCheck = dialog.findViewById(R.id.ivZfbCheck);
        ImageView ivBankCheck = dialog.findViewById(R.id.ivBankCheck);

        // Rows are only ever made visible, never hidden, so a row whose code is absent keeps the
        // visibility set by the layout; duplicate codes just set VISIBLE again.
        for (int type : payTypes) {
            if (type == 0) {
                rlBankPay.setVisibility(View.VISIBLE);
            } else if (type == 1) {
                rlZfbPay.setVisibility(View.VISIBLE);
            } else if (type == 2) {
                rlWxPay.setVisibility(View.VISIBLE);
            }
        }

        //选中全部更改
        if (selType == 0) {
            ivBankCheck.setImageResource(R.mipmap.login_check_ok);
            ivZfbCheck.setImageResource(R.mipmap.ic_bank_check_no);
            ivWxCheck.setImageResource(R.mipmap.ic_bank_check_no);
        } else if (selType == 1) {
            ivBankCheck.setImageResource(R.mipmap.ic_bank_check_no);
            ivZfbCheck.setImageResource(R.mipmap.login_check_ok);
            ivWxCheck.setImageResource(R.mipmap.ic_bank_check_no);
        } else if (selType == 2) {
            ivBankCheck.setImageResource(R.mipmap.ic_bank_check_no);
            ivZfbCheck.setImageResource(R.mipmap.ic_bank_check_no);
            ivWxCheck.setImageResource(R.mipmap.login_check_ok);
        }

        ivClose.setOnClickListener(this::onCloseClicked);
        // The lambdas capture the three check views, so each handler can update all of them
        // without looking them up again.
        rlBankPay.setOnClickListener(v -> selectBankPay(ivWxCheck, ivZfbCheck, ivBankCheck, v));
        rlZfbPay.setOnClickListener(v -> selectAlipay(ivWxCheck, ivZfbCheck, ivBankCheck, v));
        rlWxPay.setOnClickListener(v -> selectWeixinPay(ivWxCheck, ivZfbCheck, ivBankCheck, v));
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Only entries whose payway equals "weixin" get sel true, and every other entry is cleared;
     * for payways [banks, weixin] the flags become [false, true]. callback is invoked directly, so
     * setCallback must have been called first.
     */
    private void selectWeixinPay(ImageView ivWxCheck, ImageView ivZfbCheck, ImageView ivBankCheck, View v) {
        selType = 2;
        ivWxCheck.setImageResource(R.mipmap.login_check_ok);
        ivZfbCheck.setImageResource(R.mipmap.ic_bank_check_no);
        ivBankCheck.setImageResource(R.mipmap.ic_bank_check_no);
        for (int i = 0; i < payList.size(); i++) {
            payList.get(i).setSel(TextUtils.equals(payList.get(i).getPayway(), "weixin"));
        }
        callback.onPayListChosen(payList);
        dismiss();
    }

    /**
     * Same steps as selectWeixinPay, but keyed on "alipay" and selType 1.
     */
    private void selectAlipay(ImageView ivWxCheck, ImageView ivZfbCheck, ImageView ivBankCheck, View v) {
        selType = 1;
        ivWxCheck.setImageResource(R.mipmap.ic_bank_check_no);
        ivZfbCheck.setImageResource(R.mipmap.login_check_ok);
        ivBankCheck.setImageResource(R.mipmap.ic_bank_check_no);
        for (int i = 0; i < payList.size(); i++) {
            payList.get(i).setSel(TextUtils.equals(payList.get(i).getPayway(), "alipay"));
        }
        callback.onPayListChosen(payList);
        dismiss();
    }

    /**
     * Same steps as selectWeixinPay, but keyed on "banks" and selType 0.
     */
    private void selectBankPay(ImageView ivWxCheck, ImageView ivZfbCheck, ImageView ivBankCheck, View v) {
        selType = 0;
        ivWxCheck.setImageResource(R.mipmap.ic_bank_check_no);
        ivZfbCheck.setImageResource(R.mipmap.ic_bank_check_no);
        ivBankCheck.setImageResource(R.mipmap.login_check_ok);
        for (int i = 0; i < payList.size(); i++) {
            payList.get(i).setSel(TextUtils.equals(payList.get(i).getPayway(), "banks"));
        }
        callback.onPayListChosen(payList);
        dismiss();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Maps payways to codes in list order: banks 0, alipay 1, weixin 2. selType becomes the code
     * of the last entry marked sel and is left unchanged when none is. Example: [alipay sel,
     * weixin sel] gives payTypes [1, 2] and selType 2.
     */
    public void setPayList(ArrayList<PayConfigBean> payConfigList) {
        this.payList = payConfigList;
        ArrayList<Integer> newPayTypes = new ArrayList<>();
        for (int i = 0; i < payConfigList.size(); i++) {
            PayConfigBean bean = payConfigList.get(i);

            if (TextUtils.equals(bean.getPayway(), "banks")) {
                newPayTypes.add(0);
                if (bean.isSel()) {
                    selType = 0;
                }
            } else if (TextUtils.equals(bean.getPayway(), "alipay")) {
                newPayTypes.add(1);
                if (bean.isSel()) {
                    selType = 1;
                }
            } else if (TextUtils.equals(bean.getPayway(), "weixin")) {
                newPayTypes.add(2);
                if (bean.isSel()) {
                    selType = 2;
                }
            }
        }
        // Replaced rather than appended to, so a second call to setPayList drops the earlier
        // codes.
        payTypes = newPayTypes;
    }

    /**
     * Receives the whole payList after a row is tapped, with sel set only on entries of the chosen
     * payway.
     */
    public interface Callback {
        void onPayListChosen(ArrayList<PayConfigBean> payConfigList);
    }
}
