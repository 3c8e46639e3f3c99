/*
 * Reads app version codes and reduces a browser User-Agent to a short device string.
 * handleUserAgent URL-decodes the input. If the text mentions Android, it tries the
 * Android-specific reduction first, and falls back to the parenthesised platform part when that
 * gives nothing. Any exception yields an empty string.
 */
package com.selvoto.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OSUtil {

    public static int getAppVersionCode(Context context) {
        // The package name comes from the global Application, not from the passed context.
        // AppInstanceUtils.INSTANCE must therefore be non-null, or this line throws a
        // NullPointerException.
        String packageName = AppInstanceUtils.INSTANCE.getPackageName();
        return getAppVersionCode(packageName,context);
    }

    /**
     * 处理UA  符合自己的处理逻辑
     */
    public static String handleUserAgent(String userAgent) {
        if (userAgent == null || userAgent.trim().isEmpty()) {
            return "";
        }
        try {
            // Decodes percent escapes and turns '+' into spaces before any matching. A malformed
            // escape throws, and the catch below turns that into "".
            userAgent = URLDecoder.decode(userAgent);
            if (userAgent.contains("Android")) {
                String androidUaString = OSUtil.handleUserAgentAndroid(userAgent);
                if (androidUaString == null || androidUaString.trim().isEmpty()) {
                    return handleUserAgentDefault(userAgent);
                }
                return androidUaString;
            }
            return handleUserAgentDefault(userAgent);
        } catch (Exception e) {
            return "";
        }
    }

    private static String handleUserAgentAndroid(String userAgent) {
        String temp = "";
        userAgent = userAgent.replaceAll(" U;", "");
        userAgent = userAgent.replaceAll("; wv", "");
        // Strips a locale segment made of a space, two word characters, a hyphen, two word
        // characters and a semicolon, such as " zh-cn;".
        userAgent = userAgent.replaceAll("\\s\\w\\w-\\w\\w;", "");
        // Example: "Mozilla/5.0 (Linux; Android 10; ABC-123 Build/QQ)" matches lazily up to the
        // first slash, giving "Android 10; ABC-123 Build/". Splitting on ';' yields the brand
        // "Android 10" and the model "ABC-123", which are joined without spaces into
        // "Android10ABC-123".
        String patternStringChar = "Android\\s\\d.*?/";
        Pattern patternChar = Pattern.compile(patternStringChar);
        Matcher matcherChar = patternChar.matcher(userAgent);
        // With no slash after the Android token there is no match, and the empty result sends the
        // caller to handleUserAgentDefault.
        if (!matcherChar.find()) {
            return temp;
        }
        String result = matcherChar.group();
        String[] arrays = result.split(";");
        if (arrays.length < 1) {
            return temp;
        }
        String brand = "";
        String version = "";
        for (String cha : arrays) {
            if (cha.contains("Android")) {
                String patternString = "Android\\s\\d+";
                Pattern pattern = Pattern.compile(patternString);
                Matcher matcher = pattern.matcher(cha);
                if (matcher.find()) {
                    brand = matcher.group();
                }
                continue;
            }
            if (cha.contains("/")) {
                String[] array = cha.trim().split(" ");
                // Takes the first space-separated word of the segment; a later segment containing
                // '/' overwrites an earlier one.
                version = array[0];
            }
        }
        if (brand.trim().isEmpty()) {
            return temp;
        }
        if (version.trim().isEmpty()) {
            return temp;
        }
        temp = brand + version;
        temp = temp.replaceAll(" ", "");
        return temp;
    }

    private static String handleUserAgentDefault(String userAgent) {
        // Keeps the first parenthesised group, brackets included, or the whole string if there is
        // no such group.
        String patternString = "\\(.*?\\)";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(userAgent);
        if (matcher.find()) {
            if (matcher.group() != null) {
                userAgent = matcher.group();
            } else {
                userAgent = "";
            }
        }

        userAgent = userAgent.replaceAll(" U;", "");
        userAgent = userAgent.replaceAll("; wv", "");
        userAgent = userAgent.replaceAll("\\s\\w\\w-\\w\\w;", "");
        // These patterns are regexes, so '.' matches any character. Example: for "(Linux; Android
        // 11.0; ABC-123)", which the Android step rejects because it has no slash, "0.0;" finds
        // nothing but "1.0;" turns "11.0;" into "11;". Removing spaces then gives
        // "(Linux;Android11;ABC-123)".
        userAgent = userAgent.replaceAll("0.0;", "0;");
        userAgent = userAgent.replaceAll("1.0;", "1;");
        userAgent = userAgent.replaceAll("zh-cn;", "");
        userAgent = userAgent.replaceAll("zh-CN;", "");
        userAgent = userAgent.replaceAll(" ", "");
        userAgent = userAgent.replaceAll("%20", "");
        return userAgent;
    }

    /**
     * 获取指定包名应用的版本号
     */
    public static int getAppVersionCode(String packageName,Context context) {
        // The result is -1 whenever no version was read: for a null or empty name, and for a
        // package that is not installed.
        if(TextUtils.isEmpty(packageName)){
            return -1;
        }
        int versionCode = -1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if(pi != null){
                versionCode = pi.versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
