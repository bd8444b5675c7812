package net.galviza.support.util;

import java.util.List;

public class ArrayUtil {

    private ArrayUtil() {
    }

    public static int[] toArray(List<Integer> list) {
        if (list == null) {
            return new int[0];
        }
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
