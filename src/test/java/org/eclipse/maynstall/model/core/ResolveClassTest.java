/*
 * Checks resolveClass and refresh after starting the core Activator on a proxy bundle context.
 * resolveClass must return a loadable class by name and throw ClassNotFoundException for a name it
 * cannot load. refresh must pass on only the changes whose class names resolve, to their provider
 * in one array.
 */
package org.eclipse.maynstall.model.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Proxy;
import java.util.Set;

import org.eclipse.maynstall.model.core.ModelContextChangeEvent.ModelObjectChange;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.BundleContext;
import org.osgi.service.packageadmin.PackageAdmin;

/**
 * Class resolution through the bundle's PackageAdmin, and refresh, which rests on it.
 */
public class ResolveClassTest {

	/** Starts the Activator on a bundle context whose PackageAdmin exports no package. */
	@BeforeClass
	public static void start() throws Exception {
		TestRegistry.init();
		// Every PackageAdmin method returns null, so no package query ever finds an exporting
		// bundle.
		PackageAdmin packageAdmin = (PackageAdmin) Proxy.newProxyInstance(PackageAdmin.class.getClassLoader(),
				new Class[] { PackageAdmin.class }, (proxy, method, args) -> null);
		// Only getService answers; getServiceReference gets null, which Activator.getPackageAdmin
		// passes straight to getService, so the PackageAdmin proxy still comes back.
		new Activator().start((BundleContext) Proxy.newProxyInstance(BundleContext.class.getClassLoader(),
				new Class[] { BundleContext.class }, (proxy, method, args) -> method.getName().equals("getService") ? packageAdmin : null));
	}

	@Test
	public void resolveClassLoadsThroughTheBundlesOwnLoader() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		assertSame(TestModel.Impl.class, context.resolveClass(TestModel.Impl.class.getName()));
		assertEquals("TestModel", assertThrows(ClassNotFoundException.class, () -> context.resolveClass("TestModel")).getMessage());
	}

	@Test
	public void refreshHandsKnownChangesToTheirProviderInOneCall() throws Exception {
		ModelContext context = ModelContext.createModelContext();
		// Both the implementation and the interface names are resolved first; refresh is expected
		// to keep changes under either name and drop the unknown one.
		context.resolveClass(TestModel.Impl.class.getName());
		context.resolveClass(TestModel.class.getName());
		context.create(TestModel.class);
		TestProvider provider = TestProvider.s_last;
		ModelObjectChange change = new ModelObjectChange(ModelChangeOperation.Update, TestModel.Impl.class.getName(), 1);
		ModelObjectChange byInterface = new ModelObjectChange(ModelChangeOperation.Update, TestModel.class.getName(), 3);
		context.refresh(new ModelObjectChange[] { change, new ModelObjectChange(ModelChangeOperation.Update, "org.example.Unknown", 2), byInterface });
		assertEquals("refresh", provider.last().get(0));
		// Compared as sets, so the order of the array handed to the provider does not matter, only
		// that one refresh call carries both kept changes.
		assertEquals(Set.of(change, byInterface), Set.of((ModelObjectChange[]) provider.last().get(1)));
	}
}
