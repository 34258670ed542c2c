package com.evronia.sport;

import localserver.LocalApiServer;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.internal.bytecode.Sandbox;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Runs the app under Robolectric against one local API server per test JVM, started on a free
 * port before any app class reads the server setting. The server, Gson and this class are shared
 * with the sandbox, so tests seed and read the very server the app talks to.
 */
public class AppTestRunner extends RobolectricTestRunner {

	public static final LocalApiServer SERVER;

	static {
		try {
			// Port 0 lets the system choose a free port.
			SERVER = LocalApiServer.start(0);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		// Set in the static block, before the sandbox loads any app class that reads
		// evronia.server.
		System.setProperty("evronia.server", SERVER.url());
	}

	public AppTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	/**
	 * ButterKnife turns clicks back on with a main-looper post that Robolectric drops between
	 * tests, so each test starts with clicks on. The screens of earlier tests are never destroyed
	 * and would stay subscribed to the app's event bus, so each test starts with no subscribers.
	 */
	@Override
	protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
		super.beforeTest(sandbox, method, bootstrappedMethod);
		// bootstrappedClass gives the sandbox's copy of a class. The app runs against that copy,
		// so the field must be set there, not on this loader's copy.
		Field enabled = sandbox.bootstrappedClass(butterknife.internal.DebouncingOnClickListener.class)
				.getDeclaredField("enabled");
		enabled.setAccessible(true);
		enabled.setBoolean(null, true);
		// Clears, in place, the subscription list of the sandbox's default bus, the one the app's
		// screens registered on.
		Class<?> bus = sandbox.bootstrappedClass(org.simple.eventbus.EventBus.class);
		Field subscriptions = bus.getDeclaredField("subscriptions");
		subscriptions.setAccessible(true);
		((java.util.List<?>) subscriptions.get(bus.getMethod("getDefault").invoke(null))).clear();
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Classes left unacquired are loaded once outside the sandbox and shared with it. That is
		// how the app and the tests see the same SERVER object.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquireClass(AppTestRunner.class.getName())
				.doNotAcquirePackage("localserver")
				.doNotAcquirePackage("com.google.gson")
				.build();
	}
}
