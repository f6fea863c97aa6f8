package org.eclipse.maynstall.example;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;
import org.osgi.framework.launch.Framework;
import org.osgi.framework.launch.FrameworkFactory;

/**
 * Does the host's part: starts an OSGi framework, installs and starts the bundle jars it is given
 * and stops the framework again. Exits with 1 when a bundle fails to start.
 */
public class Launcher {

	public static void main(String[] jars) throws Exception {
		Map<String, String> config = new HashMap<String, String>();
		// A fresh temporary storage area, so each run starts with an empty bundle cache.
		config.put(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("equinox").toString());
		// Takes the first FrameworkFactory on the class path. With none, next throws
		// NoSuchElementException.
		Framework framework = ServiceLoader.load(FrameworkFactory.class).iterator().next().newFramework(config);
		framework.start();
		List<Bundle> bundles = new ArrayList<Bundle>();
		// Installs every jar before starting any, so imports can resolve against bundles later in
		// the list.
		for (String jar : jars)
			bundles.add(framework.getBundleContext().installBundle(new File(jar).toURI().toString()));
		int status = 0;
		try {
			// Fragments are not started; they attach to their host. The first failure ends the
			// loop, and the bundles after it stay unstarted.
			for (Bundle bundle : bundles)
				if (bundle.getHeaders().get(Constants.FRAGMENT_HOST) == null)
					bundle.start();
		} catch (BundleException e) {
			e.printStackTrace();
			status = 1;
		}
		framework.stop();
		// 0 waits without a time limit.
		framework.waitForStop(0);
		System.exit(status);
	}
}
