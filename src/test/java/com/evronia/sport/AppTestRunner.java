package com.evronia.sport;

import localserver.LocalApiServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app under Robolectric against one local API server per test JVM, started on a free
 * port before any app class reads the server setting. The server, Gson and this class are shared
 * with the sandbox, so tests seed and read the very server the app talks to.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public static final LocalApiServer SERVER;

	static {
		try {
			SERVER = LocalApiServer.start(0);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("evronia.server", SERVER.url());
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquireClass(AppTestRunner.class.getName())
				.doNotAcquirePackage("localserver")
				.doNotAcquirePackage("com.google.gson")
				.build();
	}
}
