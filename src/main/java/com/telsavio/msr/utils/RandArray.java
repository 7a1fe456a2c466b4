/*
 * Returns a random element of the arguments, using one shared Random; empty arguments make
 * nextInt(0) throw.
 */
package com.telsavio.msr.utils;

import java.util.Random;

public class RandArray {
    private static Random rand = new Random();
 
    private static <T> T randomFrom(T... args) {
        return args[rand.nextInt(args.length)];
    }

    public static int randomFrom(int... args) {
        return args[rand.nextInt(args.length)];
    }
}
