// Stand-in for Umeng analytics (com.umeng.umsdk:common): the served SDK's classes fail bytecode
// verification under Robolectric, and page statistics go to a service this host lacks. It keeps the
// pages that were opened, nothing more.
package com.umeng.analytics;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private static PageMode pageMode = PageMode.AUTO;
    private static final List<String> pages = new ArrayList<>();

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onPageStart(String page) {
        pages.add(page);
    }
}
