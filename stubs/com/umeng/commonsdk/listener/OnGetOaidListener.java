// Stand-in for Umeng's OAID callback (com.umeng.umsdk:common), see UMConfigure.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
