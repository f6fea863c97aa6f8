/*
 * Runs the model context through its main operations when the bundle starts, printing each step.
 * It creates two persons, checks the dirty flag, persists, reads one person back, deletes the
 * other, resolves the Person class to its bundle, and shows the error for a class with no mapping.
 * A listener registered first prints every change event the context passes on, so event lines
 * appear between the step lines. All the work happens in start; stop does nothing.
 */
package org.eclipse.maynstall.example;

import org.eclipse.maynstall.example.model.Person;
import org.eclipse.maynstall.model.core.ModelContext;
import org.eclipse.maynstall.model.core.ModelContextChangeEvent.ModelObjectChange;
import org.eclipse.maynstall.model.core.exceptions.ModelContextException;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;

/**
 * Runs the example when its bundle starts: a caller that uses a model context whose provider the
 * extension registry names.
 */
public class Activator implements BundleActivator {

	@Override
	public void start(BundleContext bundleContext) throws Exception {
		ModelContext context = ModelContext.createModelContext();
		System.out.println("created a model context");
		// Registered before any create, so the listener also hears the creation events as well as
		// the persist; the last part of each line shows whether the event arrived with the
		// context, not its provider, as source.
		context.addModelChangeListener(event -> {
			for (ModelObjectChange change : event.changes)
				System.out.println("event: " + change.type + " " + change.interfaceClass + " id " + change.identifier
						+ (event.persistedChanges ? " persisted" : "") + ", source is the context: " + (event.source == context));
		});
		System.out.println("added a change listener");
		Person ada = context.create(Person.class);
		ada.setName("Ada");
		Person alan = context.create(Person.class);
		alan.setName("Alan");
		System.out.println("created " + ada.getName() + " (id " + ada.getId() + ") and " + alan.getName() + " (id " + alan.getId() + ")");
		// Read before persist: with the in-memory provider the two creations are still queued, so
		// this is true, and false after persist.
		System.out.println("dirty: " + context.isDirty());
		context.persist();
		System.out.println("persisted, dirty: " + context.isDirty());
		System.out.println("get id " + ada.getId() + ": " + context.get(Person.class, ada.getId()).getName());
		context.delete(alan);
		// The in-memory provider's delete removes the id from its map, so this get yields null;
		// the Delete change is only queued until a later persist.
		System.out.println("deleted id " + alan.getId() + ", get gives " + context.get(Person.class, alan.getId()));
		Class resolved = context.resolveClass(Person.class.getName());
		System.out.println("resolved " + resolved.getName() + " from bundle " + FrameworkUtil.getBundle(resolved).getSymbolicName());
		// String has no model object mapping, so get throws ModelContextException; catching it
		// lets start return normally after printing the message.
		try {
			context.get(String.class, ada.getId());
		} catch (ModelContextException e) {
			System.out.println("mistake: " + e.getMessage());
		}
	}

	@Override
	public void stop(BundleContext bundleContext) throws Exception {
	}
}
