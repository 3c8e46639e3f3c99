package com.selvoto.common.ext

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class StringExt


fun BigDecimal.formatTruncatedDecimal(): String {
    // stripTrailingZeros is only used to test for a whole number. 5.00 gives "5". Fractions are
    // truncated toward zero: 1.239 gives "1.23" and -1.239 gives "-1.23".
    val stripped = this.stripTrailingZeros()
    return if (stripped.scale() <= 0) {
        // 是整数
        this.setScale(0, RoundingMode.DOWN).toPlainString()
    } else {
        // 是小数
        this.setScale(2, RoundingMode.DOWN).toPlainString()
    }
}


fun String.formatByCurrency(contract: BigDecimal): String {
    val contractStep = when (this) {
        "CAD" -> BigDecimal("1")
        "XAG" -> BigDecimal("1")
        "XPT" -> BigDecimal("0.01")
        else -> BigDecimal.ONE
    }

    // Only XPT gets two decimals. DecimalFormat rounds HALF_EVEN, so 2.5 with pattern "0" gives
    // "2". It also uses the default locale's symbols.
    val pattern = if (contractStep == BigDecimal("0.01")) "0.00" else "0"

    return DecimalFormat(pattern).format(contract)
}

/**
 * 给 Spannable 的某段文字添加点击事件，并设置颜色
 *
 * 示例：
 * val spannable = "欢迎注册《用户协议》".createClickableSpan(
 *     coloredText = "《用户协议》",
 *     color = Color.RED,
 *     onClick = { view -> ... }
 * )
 *
 * @param this 原始字符串（构成 Spannable）
 * @param coloredText 要添加点击效果的目标文字（需完全一致）
 * @param color 文字颜色
 * @param onClick 点击事件回调
 */
fun String.createClickableSpan(
    coloredText: String,
    color: Int,
    onClick: (View) -> Unit
): SpannableString {
    val spannableString = SpannableString(this)

    // Only the first occurrence is made clickable. Clicks only fire when the TextView has a
    // movement method such as LinkMovementMethod.
    val startIndex = this.indexOf(coloredText)
    if (startIndex == -1) return spannableString  // 没找到目标文字，直接返回原 Spannable

    val endIndex = startIndex + coloredText.length

    // 设置点击事件
    spannableString.setSpan(
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClick.invoke(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false  // 去掉下划线
            }
        },
        startIndex,
        endIndex,
        0
    )

    // 设置颜色
    spannableString.setSpan(
        ForegroundColorSpan(color),
        startIndex,
        endIndex,
        0
    )

    return spannableString
}


/**
 * 将字符串中的多个文本段落按交替颜色设置为不同样式
 *
 * 示例：
 * val content = "欢迎使用《隐私协议》与《服务协议》"
 * val spannable = content.colorAlternatingSpans(
 *     arrayOf("《隐私协议》", "《服务协议》"),
 *     Color.BLUE, Color.RED
 * )
 *
 * @param this 原始字符串
 * @param texts 要着色的多个目标字符串（按顺序交替颜色）
 * @param singleColor 第 1、3、5... 个段落的颜色
 * @param doubleColor 第 2、4、6... 个段落的颜色
 * @return 带颜色效果的 SpannableString
 */
fun String.colorAlternatingSpans(
    texts: Array<String>,
    singleColor: Int,
    doubleColor: Int
): SpannableString {
    val spannableString = SpannableString(this)
    var index = 0

    for (text in texts) {
        // Only the first occurrence of each text is colored. index advances even when a text is
        // missing, so color follows array position: with b absent from [a, b, c], both a and c get
        // singleColor.
        val start = this.indexOf(text)
        if (start != -1) {
            val end = start + text.length
            val color = if (index % 2 == 0) singleColor else doubleColor
            spannableString.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        index++
    }

    return spannableString
}


/**
 * 为指定文本设置不同颜色（支持多组）
 *
 * 示例：
 * val spannable = "今日比特币 BTC 行情".colorizeTexts(
 *     "BTC" to Color.RED,
 *     "ETH" to Color.BLUE
 * )
 *
 * @param texts 要染色的文本与颜色配对
 * @return 染色后的 SpannableString
 */
fun String.colorizeTexts(vararg texts: Pair<String, Int>): SpannableString {
    val spannable = SpannableString(this)

    for ((target, color) in texts) {
        var start = indexOf(target)
        while (start != -1) {
            val end = start + target.length
            spannable.setSpan(
                ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The search resumes after the match, so overlaps are skipped: "aa" in "aaa" colors
            // only the first two characters.
            start = indexOf(target, end)
        }
    }

    return spannable
}
/**
 * String 扩展函数，去除小数点后多余的零
 *
 */
fun String.stripTrailingZerosStr(): String {
    // A non-numeric string throws NumberFormatException. toPlainString keeps "100" from becoming
    // "1E+2", and "1.500" gives "1.5".
    return BigDecimal(this).stripTrailingZeros().toPlainString().toString()
}
fun BigDecimal.toPlainNoTrailingZeros(): String {
    return this.stripTrailingZeros().toPlainString().toString()
}
