/*
 * Builds one shared extension registry per JVM from two sources: the bundle's plugin.xml, read
 * from the working directory, and the test-plugin.xml classpath resource. It also installs that
 * registry as the default registry provider. init is synchronized and returns at once after its
 * first success; s_registry is assigned only after both contributions load.
 */
package org.eclipse.maynstall.model.core;

import java.io.FileInputStream;
import java.io.InputStream;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;

/**
 * Fills a standalone extension registry once per JVM, as Equinox would from the bundles'
 * plugin.xml files, so that Platform.getExtensionRegistry() answers from it.
 */
public final class TestRegistry {

	/**
	 * Stays null until init has added both contributions; init uses it only as its run-once guard.
	 */
	private static IExtensionRegistry s_registry;

	public static synchronized void init() throws Exception {
		if (s_registry != null) {
			return;
		}
		Object masterToken = new Object();
		// The same masterToken is passed to every addContribution call, which lets those
		// contributions into this registry.
		IExtensionRegistry registry = RegistryFactory.createRegistry(null, masterToken, null);
		RegistryFactory.setDefaultRegistryProvider(() -> registry);
		add(registry, new FileInputStream("plugin.xml"), "org.eclipse.maynstall.model.core", masterToken);
		add(registry, TestRegistry.class.getResourceAsStream("/test-plugin.xml"), "test", masterToken);
		s_registry = registry;
	}

	private static void add(IExtensionRegistry registry, InputStream xml, String contributor,
			Object masterToken) throws Exception {
		// Try-with-resources closes each stream once it has been parsed; false asks the registry
		// not to persist the contribution.
		try (xml) {
			registry.addContribution(xml, ContributorFactorySimple.createContributor(contributor),
					false, contributor, null, masterToken);
		}
	}
}
