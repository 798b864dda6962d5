/*
 * Holds one SudokuGenerator for the process and a list of cache entries. A daemon thread, started
 * at class load, sweeps the list every five minutes while holding its own monitor. Each sweep
 * removes entries that are not in use and were last used more than five minutes ago.
 */
package com.rendanix.square.puzzle.sudoku.generator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PuzzleCache {
	private static final SudokuGenerator generator = new SudokuGenerator();

	public static SudokuGenerator getGenerator() {
		return generator;
	}
	private static class CacheEntry {
		boolean inUse;
		long lastUsed;
	}

	private static List<CacheEntry> entries = new ArrayList<PuzzleCache.CacheEntry>();

	static List getEntries() {
		return entries;
	}

	private static final Thread cleaner = new Thread(new Runnable() {
		@Override
		public void run() {
			for (;;) {
				synchronized (cleaner) {
					for (Iterator it = getEntries().iterator();;) {
						if (!it.hasNext())
							break;
						CacheEntry e = (CacheEntry) it.next();
						if (!e.inUse) {
							if (System.currentTimeMillis() - e.lastUsed > 5 * 60 * 1000)
								it.remove();
						}
					}
				}
				try {
					// An interrupt only cuts the sleep short, and the loop keeps going.
					Thread.sleep(300000);
				} catch (InterruptedException e) {
				}
			}
		}
	});
	static {
		cleaner.setDaemon(true);
		cleaner.start();
	}
}
