/*
 * Static helpers over page index arrays: they collapse runs of equal indexes, map each slot to the
 * number of its run, and print arrays.
 */
package webapp.xinlianpu.com.xinlianpu.customview.pdfviewer.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 数组帮助类
 */
public class ArrayUtils {

    private ArrayUtils() {

    }

    /**
     * 检索数组并删除重复页面
     *
     * @param arr 页面索引的输入数组，可能有重复
     * @return 一组没有重复的新页面
     */
    public static int[] deleteDuplicatedPages(int[] arr) {
        List<Integer> uniqueArray = new ArrayList<>();
        // Starting at -1 means the first non-negative index is always kept, and only adjacent
        // repeats are dropped, so [1,1,2,1] gives [1,2,1].
        int prev = -1;
        for (int i : arr) {
            if (prev != i) {
                uniqueArray.add(i);
            }
            prev = i;
        }
        int[] result = new int[uniqueArray.size()];
        for (int i = 0; i < uniqueArray.size(); i++) {
            result[i] = uniqueArray.get(i);
        }
        return result;
    }

    public static int[] calculateIndexesInDuplicateArray(int[] array) {
        int[] result = new int[array.length];
        if (array.length == 0) {
            return result;
        }
        result[0] = 0;
        int index = 0;

        // Each slot gets the number of its run, which matches its position in the deduplicated
        // output: [3,3,5,5,7] gives [0,0,1,1,2], and an empty input returns an empty array.
        for (int i = 1; i < array.length; i++) {
            if (array[i] != array[i - 1]) {
                index++;
            }
            result[i] = index;
        }
        return result;
    }

    public static String arrayToString(int[] array) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < array.length; i++) {
            sb.append(array[i]);
            if (i != array.length - 1) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

}
