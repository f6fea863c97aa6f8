package org.eclipse.maynstall.model.core;

import java.util.Set;
import java.util.TreeSet;

/**
 * An event that indicates changes to domain model objects.
 */
public class ModelContextChangeEvent {

	/**
	 * The changed objects.
	 */
	public final ModelObjectChange[] changes;
	/** The context that notifies of the change. */
	public final IModelContext source;
	/**
	 * <code>true</code> if the change was already persisted.
	 */
	public final boolean persistedChanges;

	/**
	 * Constructor.
	 * @param source the source of the ModelContextChangeEvent.
	 * @param changes the changes that occurred in the ModelContext.
	 */
	public ModelContextChangeEvent(IModelContext source,
			ModelObjectChange[] changes) {
		this(source, changes, false);
	}

	/**
	 * Constructor.
	 * @param source the source of the ModelContextChangeEvent.
	 * @param changes the changes that occurred in the ModelContext.
	 * @param persisted <code>true</code> if the changes were persisted.
	 */
	public ModelContextChangeEvent(IModelContext source,
			ModelObjectChange[] changes, boolean persisted) {
		this.source = source;
		this.changes = changes;
		persistedChanges = persisted;
	}

	public static final class ModelObjectChange {

		public final ModelChangeOperation type;
		public final String interfaceClass;
		public final Object identifier;
		/**
		 * Never null. The constructors substitute an empty TreeSet for null.
		 */
		public final Set<String> changedAttrs;
		public final Set<String> changedRefs;
		public final Set<String> changedCollections;

		/**
		 * Constructor with empty changed attributes
		 * @param type the type of the change.
		 * @param interfaceClass The interface class name of the model object.
		 * @param identifier the identifier for the object.
		 */
		public ModelObjectChange(ModelChangeOperation type, String interfaceClass,
				Object identifier) {
			// This constructor is used for events where no attribute detail applies, such as
			// creation.
			this.type = type;
			this.interfaceClass = interfaceClass;
			this.identifier = identifier;
			changedAttrs = new TreeSet<String>();
			changedRefs = new TreeSet<String>();
			changedCollections = new TreeSet<String>();
		}

		/**
		 * Constructor.
		 * @param type the type of the change.
		 * @param interfaceClass The interface class name of the model object.
		 * @param identifier the identifier for the object.
		 * @param changedAttrs the set of changed attributes.
		 * @param changedRefs the set of changed references.
		 * @param changedCollections the set of changed collections.
		 */
		public ModelObjectChange(ModelChangeOperation type, String interfaceClass,
				Object identifier,
				Set<String> changedAttrs,
				Set<String> changedRefs,
				Set<String> changedCollections) {
			this.type = type;
			this.interfaceClass = interfaceClass;
			this.identifier = identifier;
			if (changedAttrs == null) {
				this.changedAttrs = new TreeSet<String>();
			} else {
				// The caller's set is kept as given, so later changes to it show in this event.
				this.changedAttrs = changedAttrs;
			}
			if (changedRefs == null) {
				this.changedRefs = new TreeSet<String>();
			} else {
				this.changedRefs = changedRefs;
			}
			if (changedCollections == null) {
				this.changedCollections = new TreeSet<String>();
			} else {
				this.changedCollections =
						changedCollections;
			}
		}
	}
}
