/*
 * Static helpers for display text, cache file names and link routing, with no state kept between
 * calls. Link routing splits an address into web and in-app targets. For web links it appends text
 * from LoginHelper built from the query pairs. For in-app links it copies the query pairs into the
 * returned map. One per-char test, isEmojiCharacter, decides which chars containsEmoji reports and
 * which StringFilter keeps.
 */
package com.jalvitra.welreno_atk8.tool;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

public class StringUtils {


    /**简单的截取字符串，截掉末尾不完整的表情
     * @param orgin_str     原始字串
     * @return 返回截取后的字串
     * */
    public static String CustomEmojiSub(String orgin_str) {
        // Only the last "[" matters: "a[b]c[d" becomes "a[b]c..." because the earlier pair is
        // closed. An empty string, or one with no "[", is returned unchanged.
        int pre_index = orgin_str.lastIndexOf("[");
        // 字符串内有 [ 表情
        if (pre_index != -1) {
            String next_str = orgin_str.substring(pre_index);
            int nxt_index = next_str.indexOf("]");
            // 不完整的表情
            if (nxt_index == -1) {
                // 该原始字符串只是用于显示，则截取后并不对原字符串进行修改
                StringBuffer sb = new StringBuffer(orgin_str);
                // Everything from the "[" to the end becomes three dots, e.g. "hi[sm" gives
                // "hi...".
                sb = sb.replace(pre_index, orgin_str.length(), "...");
                return sb.toString();
            }
        }
        return orgin_str;
    }

    // 将URL变成String，用于作为缓存文件的文件名
    public static String UrlToString(String url_str) {
        // type_str keeps the dot, e.g. ".png". A URL with no "." makes lastIndexOf return -1, and
        // substring then throws StringIndexOutOfBoundsException.
        String type_str = url_str.substring(url_str.lastIndexOf("."));
        String deal_str = url_str.replace("http", "ydl");
        deal_str = deal_str.replace(":", "a");
        deal_str = deal_str.replace("/", "a");
        deal_str = deal_str.replace(".", "a");
        return deal_str + "." + type_str;
    }
    /**
     * 解析跳转地址，返回跳转类型及相关参数。
     *
     * @param url 需要解析的地址字符串。
     * @return 包含jump_type及对应页面、参数的Map。
     */
    public static Map<String, String> IsHttpReturn(String url) {
        String parameter;
        Map<String, String> map = new HashMap<String, String>();
        // With no "?", or when the URL ends in "?", parameter is empty.
        parameter = url.lastIndexOf("?") == -1 ? "" : url.substring(url.lastIndexOf("?")+1);
        if (url.indexOf("http://") != -1 || url.indexOf("https://") != -1) {
            map.put("jump_type", "url");
            String real_url = url;
            // Branch order decides the page: a link containing both "experts" and "test/detail"
            // gets url_page experts, and no suffix is added.
            if (real_url.contains("experts")) {
                if (real_url.contains("search")) {
                    map.put("url_page", "experts_search");
                } else {
                    map.put("url_page", "experts");
                }
                map.put("url", real_url);
            }else if (real_url.contains("ct/list")) {
                map.put("url_page", "free_trial");
                map.put("url", real_url);
            } else if (real_url.contains("test/detail")) {
                map.put("url_page", "test");
                if("".equals(parameter)){
                    real_url = url + LoginHelper.getInstance().getSuffix();
                }else {
                    // Each piece must contain "=": a piece such as "flag" splits into one element,
                    // and index 1 then throws ArrayIndexOutOfBoundsException. Keys and values are
                    // passed to LoginHelper in matching positions.
                    String[] parameters = parameter.split("&");
                    String[] parameterks = new String[parameters.length];
                    String[] parametervs = new String[parameters.length];
                    for (int i = 0; i < parameters.length; i++) {
                        String real_parameter = parameters[i];
                        parameterks[i] = real_parameter.split("=")[0];
                        parametervs[i] = real_parameter.split("=")[1];
                    }
                    real_url = url + LoginHelper.getInstance().getSuffixNoButOther(parameterks, parametervs);
                }
                // Any "??" in the joined URL becomes "?"; the "other" branch below keeps its
                // joined text as it is.
                real_url = real_url.replace("??", "?");
                map.put("url", real_url);
            } else {
                if("".equals(parameter)){
                    real_url = url + LoginHelper.getInstance().getSuffix();
                }else {
                    String[] parameters = parameter.split("&");
                    String[] parameterks = new String[parameters.length];
                    String[] parametervs = new String[parameters.length];
                    for (int i = 0; i < parameters.length; i++) {
                        String real_parameter = parameters[i];
                        parameterks[i] = real_parameter.split("=")[0];
                        parametervs[i] = real_parameter.split("=")[1];
                    }
                    real_url = url + LoginHelper.getInstance().getSuffixNoButOther(parameterks, parametervs);
                }
                map.put("url_page", "other");
                map.put("url", real_url);
            }
        } else if (url.indexOf("ydl://") != -1) {
            map.put("jump_type", "native");
            String native_page = url.indexOf("?") == -1 ? url.substring(6) : url.substring(6, url.indexOf("?"));
            map.put("native_page",native_page);
            if("".equals(parameter)){
            }else {
                if(url.contains("&")){
                    String[] parameters = parameter.split("&");
                    for (int i = 0; i < parameters.length; i++) {
                        String[] parameterks = parameters[i].split("=");
                        map.put(parameterks[0],parameterks.length > 1 ? parameterks[1] : "");
                    }
                }else{
                    String[] parameterks = parameter.split("=");
                    map.put(parameterks[0],parameterks.length > 1 ? parameterks[1] : "");
                }

            }
        }
        else {
            // Anything else, including an empty string, yields only jump_type "no".
            map.put("jump_type", "no");
        }
        return map;
    }

    /**
     * 检测字符串中是否含有emoji等非文字字符
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first char that isEmojiCharacter rejects; an empty string gives
        // false.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        return false;
    }

    // 返回true表示是普通文字字符，false表示是emoji等字符
    public static boolean isEmojiCharacter(char codePoint) {
        // Accepts NUL, tab, line feed, carriage return and the listed ranges. UTF-16 surrogate
        // halves (0xD800 to 0xDFFF) fall outside them, so a character stored as a surrogate pair
        // fails on both of its chars.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

    /**
     * 过滤emoji 或者 其他非文字类型的字符
     * @param str
     * @return
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            // Both halves of a surrogate pair fail the test, so such a character is dropped whole.
            // For example, "a" followed by one such character and then "b" becomes "ab".
            if (StringUtils.isEmojiCharacter(str.charAt(i))) {
                sb.append(str.charAt(i));
            }
        }
        return sb.toString();

    }

    public static boolean isChinese(String string){
        for (int i = 0; i < string.length(); i++) {
            int n = (int) string.charAt(i);
            // A char outside 19968 up to, but not including, 40869 ends the check with false, so a
            // space or a digit fails. An empty string returns true.
            if (!(19968 <= n && n < 40869)) {
                return false;
            }
        }
        return true;
    }

}
