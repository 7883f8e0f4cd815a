/*
 * String helpers: pipe splitting, a "NULL" marker that round-trips empty strings, and a reversible
 * encoding. encodeString mirrors digits and letters and then swaps adjacent pairs; decodeString
 * does the same two steps in reverse order, and since each step is its own inverse this restores
 * the input: "a1" maps to "Z8", swaps to "8Z", and decoding gives "Z8" and then "a1".
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 字符串相关的扩展工具函数
 */
public class StringUtils2 {
    /**
     * 以竖线为分割符，拆分字串
     * @param text 竖线分割的字符串
     * @return 子串的List列表
     */
    public static List<String> splitPipe(String text) {
        // The pipe is escaped because split takes a regex; trailing empty parts are dropped
        // ("a|b||" gives [a, b]), and the returned list is fixed-size.
        return Arrays.asList(text.split("\\|"));
    }

    /**
     * 如果字符串是空, 则转换为 NULL 标记值
     */
    public static String toNullMarker(String text) {
        return TextUtils.isEmpty(text) ? "NULL" : text;
    }

    /**
     * 如果字符串等于 NULL 标记值, 则返回空; 否则原样返回
     */
    public static String fromNullMarker(String str) {
        // A null input stays null; only an exact "NULL" becomes empty.
        return (str != null && str.equals("NULL")) ? "" : str;
    }

    /**
     * 重新组织串集合, 将 NULL 标记值还原为空串; 并且将空串全部清除
     */
    public static void normalizeList(List<String> list) {
        // Markers become empty strings and are then removed by the second loop with the other
        // empties: ["a", "NULL", ""] ends as ["a"]; the list must support set and iterator
        // removal.
        while (list.contains("NULL")) {
            int index = list.indexOf("NULL");
            list.set(index, "");
        }

        Iterator<String> iter = list.iterator();
        while (iter.hasNext()) {
            if (TextUtils.isEmpty(iter.next())) {
                iter.remove();
            }
        }
    }
    
    public static String encodeString(String str) {
        if (!TextUtils.isEmpty(str)) {
            String result = mapDigitsAndLetters(str);
            result = swapAdjacentChars(result);
            return result;
        }
        
        return str;
    }

    public static String decodeString(String str) {
        if (!TextUtils.isEmpty(str)) {
            String result = swapAdjacentChars(str);
            result = mapDigitsAndLetters(result);
            return result;
        }

        return str;
    }

    // 交换每对相邻字符, 奇数长度时最后一个字符保持不变
    private static String swapAdjacentChars(String str) {
        if (!TextUtils.isEmpty(str) && str.length() >= 2) {
            StringBuilder sb = new StringBuilder();
            // The offset alternates +1 and -1, so index i reads its partner: "abcde" reads b, a,
            // d, c and then appends the unpaired e, giving "badce".
            int offset = 1;
            int pairCount = str.length() / 2;
            for (int i = 0; i < pairCount * 2; i++) {
                char c = str.charAt(i + offset);
                sb.append(c);
                offset = (offset == 1) ? -1 : 1;
            }

            if (pairCount * 2 < str.length()) {
                char lastChar = str.charAt(str.length() - 1);
                sb.append(lastChar);
            }

            str = sb.toString();
        }

        return str;
    }

    // 数字和字母按各自范围镜像替换, 其余字符不变
    private static String mapDigitsAndLetters(String str) {
        if (!TextUtils.isEmpty(str)) {
            StringBuilder sb = new StringBuilder();
            char[] toCharArray = str.toCharArray();
            for (char c : toCharArray) {
                if (c >= '0' && c <= '9') {
                    sb.append((char) (('0' + '9') - c));
                } else if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                    // 'A' + 'z' minus c swaps case while reversing order: 'A' becomes 'z', 'Z'
                    // becomes 'a', 'a' becomes 'Z'; digits map 0 to 9 and 3 to 6.
                    sb.append((char) (('A' + 'z') - c));
                } else {
                    sb.append(c);
                }
            }

            str = sb.toString();
        }

        return str;
    }
}
