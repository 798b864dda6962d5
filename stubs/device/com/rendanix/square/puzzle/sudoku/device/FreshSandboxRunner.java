package com.rendanix.square.puzzle.sudoku.device;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with a new sandbox (class loader) for each test method. The game keeps its state in
 * statics, as an app may, since the launcher ends its process on destroy; a device starts each launch
 * in a new process, and so each test starts in fresh classes.
 */
public class FreshSandboxRunner extends RobolectricTestRunner {
	public FreshSandboxRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquireClass("sandbox.of." + method.getMethod().toGenericString()).build();
	}
}
