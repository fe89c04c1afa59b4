package com.app.pureple.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds every r-length sequence over the given elements, repetition allowed, as in counting in
 * base elements.length.
 */
public final class Permutations {

    private Permutations() {
    }

    public static <T> List<T[]> get(final Class<T> clazz, final T... elements) {
        return get(elements.length, clazz, elements);
    }

    public static <T> List<T[]> get(final int r, final Class<T> clazz, final T... elements) {

        // if we don't want any element...
        if (r < 1) {
            return new ArrayList<>();
        }

        final int baseSize = elements.length;
        // Count is baseSize^r, e.g. 3 elements with r = 2 give 9 arrays; large inputs overflow
        // int.
        final int length = (int) Math.pow(baseSize, r); // number of combinations

        final List<T[]> instances = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            final T[] c = (T[]) Array.newInstance(clazz, r);
            for (int j = 0; j < r; j++) {
                final int value = (int) Math.pow(baseSize, j + 1);
                // Digit j of i in base baseSize picks the element, so position 0 changes fastest:
                // for base 3, i = 5 gives [elements[2], elements[1]].
                c[j] = elements[(int) Math.floor(((double) (i % value)) / ((int) Math.pow(baseSize, j)))];
            }
            instances.add(c);
        }

        return instances;
    }
}
