/*
 * Random-number helpers: a seeded or shared Random, a value in an inclusive range, n distinct
 * values, and unique picks tracked in a set the caller supplies.
 */
package com.rendanix.square.puzzle.sudoku.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class MyRandom {

    private static Random cachedRandom;

    /**
     * @param uniform 为 true 时返回以当前时间为种子的新实例，否则返回共享实例
     * @return Random 实例
     */
    public static Random getInstance(boolean uniform) {
        // Two calls in the same millisecond get the same seed and so the same sequence.
        if (uniform) {
            long seed = System.currentTimeMillis();
            return new Random(seed);
        }
        if (cachedRandom == null) {
            cachedRandom = new Random();
        }
        return cachedRandom;
    }

    /**
     * 产生一个区间内的随机数
     */
    public static int getRandom(int min, int max) {
        Random rand = new Random();
        return rand.nextInt(max - min + 1) + min;
    }

    /**
     * Draws without replacement, so the results are distinct. max is first raised to n when it is
     * smaller: min 1, max 3, n 5 draws from 1..5. Returns null if the range still holds fewer than
     * n values.
     */
    public static int[] getRandoms(int min, int max, int n) {
        if (max < n) {
            max = n;
        }
        int[] result = new int[n];
        List list = new ArrayList();
        if (n > max - min + 1) {
            return null;
        }
        for (int i = min; i <= max; i++) {
            list.add(Integer.valueOf(i));
        }
        for (int j = 0; j < n; j++) {
            int index = getRandom(0, list.size() - 1);
            result[j] = ((Integer) list.get(index)).intValue();
            list.remove(index);
        }
        return result;
    }

    private static Random rand = new Random();

    /**
     * Retries recursively until a value in [0, max) that is absent from the set appears, then
     * records it. Returns 0, unrecorded, once the set holds max entries.
     */
    public static int getRandom(int max, HashSet uniqueRandom) {
        if (uniqueRandom.size() < max) {
            int m = rand.nextInt(max);
            if (!uniqueRandom.contains(Integer.valueOf(m))) {
                uniqueRandom.add(Integer.valueOf(m));
                return m;
            }
            return getRandom(max, uniqueRandom);
        }
        return 0;
    }
}
