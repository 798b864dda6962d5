package com.rendanix.square.puzzle.sudoku.generator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SudokuGeneratorFactory {
	private static class GeneratorEntry {
		boolean inUse;
		long lastUsed;
	}

	private static final SudokuGenerator defaultGenerator;

	static {
		// Loading this class builds a generator, which opens Gdx preferences, so Gdx.app must
		// already exist.
		defaultGenerator = new SudokuGenerator();
	}

	private static List<GeneratorEntry> cacheEntries = new ArrayList<GeneratorEntry>();

	/*
	 * Cleaner thread that runs every 5 minutes and removes the entries that
	 * are not in use and have not been used for more than 5 minutes.
	 */
	private static final Thread cleanerThread = new Thread(new Runnable() {
		public void run() {
			// Runs for the life of the process, sweeping and then sleeping five minutes. An
			// interrupt ends the loop.
			while (true) {
				synchronized (cleanerThread) {
					Iterator<SudokuGeneratorFactory.GeneratorEntry> iterator = SudokuGeneratorFactory
							.getCacheEntries().iterator();
					SudokuGeneratorFactory.GeneratorEntry entry;
					while (iterator.hasNext()) {
						entry = iterator.next();
						if (!entry.inUse) {
							// Only entries that are not in use and are idle for more than 300000
							// ms (5 minutes) are dropped.
							if ((System.currentTimeMillis() - entry.lastUsed) > 300000) {
								iterator.remove();
							}
						}
					}
				}
				try {
					Thread.sleep(300000);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	});
	static {
		cleanerThread.setDaemon(true);
		cleanerThread.start();
	}

	private SudokuGeneratorFactory() {
	}

	static List getCacheEntries() {
		return cacheEntries;
	}

	public static SudokuGenerator getDefaultGeneratorInstance() {
		return defaultGenerator;
	}
}
