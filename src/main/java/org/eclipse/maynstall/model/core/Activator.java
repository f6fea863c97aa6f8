package org.eclipse.maynstall.model.core;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.packageadmin.PackageAdmin;

/**
 * Starts the bundle and keeps its context, through which the framework's PackageAdmin service is
 * found.
 */
public class Activator implements BundleActivator {

	/**
	 * Set only between start and stop. Outside that window, getPackageAdmin throws
	 * NullPointerException.
	 */
	private static BundleContext s_context;

	@Override
	public void start(BundleContext context) throws Exception {
		s_context = context;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		s_context = null;
	}

	/**
	 * @return The framework's PackageAdmin service.
	 */
	public static PackageAdmin getPackageAdmin() {
		// Looks the service up again on each call, so nothing is cached here.
		ServiceReference reference = s_context
				.getServiceReference(PackageAdmin.class.getName());
		return (PackageAdmin) s_context.getService(reference);
	}
}
