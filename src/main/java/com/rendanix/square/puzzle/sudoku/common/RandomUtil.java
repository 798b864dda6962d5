/*
 * Supplies Random instances and draws integers that are not yet in a caller's set.
 */
package com.rendanix.square.puzzle.sudoku.common;

import java.util.HashSet;
import java.util.Random;

public class RandomUtil{
	
	private static Random sharedRandom = new Random();
	private static Random cachedRandom;
	
	/**
	 * true gives a fresh Random seeded with the current milliseconds; false gives one lazily
	 * created Random that is reused on every call.
	 */
	public static Random getRandom(boolean newInstance) {
		if(newInstance) {
			long initSeed = System.currentTimeMillis();
			return new Random(initSeed);
		} else {
			if(cachedRandom == null) {
				cachedRandom = new Random();
			}
			return cachedRandom;
		}	
	}
	
	/**
	 * Draws again until a value missing from uniqueSet comes up, then records it, so bound 3 with
	 * {0, 2} can only return 1; a full set returns 0 and adds nothing.
	 */
	public static int pickUniqueInt(int bound, HashSet<Integer> uniqueSet) {
		if(uniqueSet.size() < bound) {
			int nextInt = sharedRandom.nextInt(bound);
			if(!uniqueSet.contains(nextInt)) {
				uniqueSet.add(nextInt);
				return nextInt;
			} else {
				// recurse again
				return pickUniqueInt(bound, uniqueSet);
			}
		} else {
			// the set already holds as many values as the bound allows
			return 0;	
		}
	}

}
