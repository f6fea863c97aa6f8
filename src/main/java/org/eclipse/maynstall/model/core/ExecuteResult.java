package org.eclipse.maynstall.model.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The result of executing a stored procedure or any code on the server
 * that returns model objects.
 *
 */
public class ExecuteResult {

	/**
	 * The client-side arrays are stored and returned as given, without copying.
	 */
	private final Object[] direct;

	private final Object[] related;

	/**
	 * Exactly one mode is active: entries is non-null only on the server side, and direct and
	 * related are non-null only through the client constructor. Methods use entries == null to
	 * tell which mode applies.
	 */
	private final List<Entry> entries;

	/**
	 * For use with entries. This is the server-side constructor.
	 */
	public ExecuteResult() {
		direct = null;
		related = null;
		entries = new ArrayList<Entry>();
	}

	/**
	 * For use without entries. This is the client-side constructor.
	 * @param direct Call {@link #getDirectObjects()}.
	 * @param related Call {@link #getAllObjects()}.
	 */
	public ExecuteResult(Object direct[], Object related[]) {
		// Either array may be null, and the getters will then return null.
		this.direct = direct;
		this.related = related;
		entries = null;
	}

	/**
	 * Server-calls to add objects.
	 * @param object Direct or related model object.
	 * @param direct Is this object considered to be part of the result
	 * for {@link #getDirectObjects()}?
	 * @param collections Collection IDs of this object, if any.
	 */
	public void addEntry(Object object, boolean direct, String... collections) {
		if (entries == null) {
			throw new IllegalStateException(
					"addEntry() can not be used on the client-side");
		}
		// Null or no collection IDs are stored as a null set, not an empty one, so readers of
		// Entry.collections must handle null.
		if (collections == null || collections.length == 0) {
			entries.add(new Entry(object, direct, null));
		} else {
			// Duplicate collection IDs collapse, so ("a", "a") is stored as {"a"}.
			Set<String> set = new HashSet<String>();
			set.addAll(Arrays.asList(collections));
			entries.add(new Entry(object, direct, set));
		}
	}

	/**
	 * Server-calls to add objects.
	 * @param objects Direct or related model objects.
	 * @param direct Are these objects considered to be part of the result
	 * for {@link #getDirectObjects()}?
	 * @param collections Collection IDs of these objects, if any.
	 */
	public void addEntries(Set<? extends Object> objects, boolean direct,
			String... collections) {
		if (entries == null) {
			// This message names addEntry() even though it is thrown from addEntries().
			throw new IllegalStateException(
					"addEntry() can not be used on the client-side");
		}
		if (collections == null || collections.length == 0) {
			for (Object object : objects) {
				entries.add(new Entry(object, direct, null));
			}
		} else {
			// One set instance is shared by every entry added in this call.
			Set<String> collectionsSet = new HashSet<String>();
			collectionsSet.addAll(Arrays.asList(collections));
			for (Object object : objects) {
				entries.add(new Entry(object, direct, collectionsSet));
			}
		}
	}

	/**
	 * Server-calls to add objects.
	 * @param object Direct or related model object.
	 * @param direct Is this object considered to be part of the result
	 * for {@link #getDirectObjects()}?
	 * @param collections Collection IDs of this object, if any.
	 */
	public void addEntry(Object object, boolean direct,
			Set<String> collections) {
		if (entries == null) {
			throw new IllegalStateException(
					"addEntry() can not be used on the client-side");
		}
		// Stores the caller's set as given, which may be null or empty, with no normalization.
		entries.add(new Entry(object, direct, collections));
	}

	/**
	 * @return The directly returned objects.
	 */
	public Object[] getDirectObjects() {
		if (entries == null) {
			return direct;
		}
		// On the server, direct objects are computed on each call by filtering the entries in
		// insertion order.
		return find(true);
	}

	/**
	 * @return All returned objects.
	 */
	public Object[] getAllObjects() {
		if (entries == null) {
			return related;
		}
		// All objects means every entry, direct or not. An object added twice appears twice.
		return find(false);
	}

	/**
	 * Server-call for the list of entries.
	 * @return All added entries.
	 */
	public Entry[] getEntries() {
		if (entries == null) {
			throw new IllegalStateException(
					"getEntries() can not be used on the client-side");
		}
		return entries.toArray(new Entry[entries.size()]);
	}

	/**
	 * Example: entries (A, direct), (B, related), (C, direct) give [A, C] when directOnly is true
	 * and [A, B, C] when it is false.
	 */
	private Object[] find(boolean directOnly) {
		List<Object> result = new ArrayList<Object>();
		for (Entry entry : entries) {
			if (directOnly && !entry.direct) {
				continue;
			}
			result.add(entry.object);
		}
		return result.toArray();
	}

	/**
	 * Server-side entry.
	 */
	public static final class Entry {
		public final Object object;
		public final boolean direct;
		public final Set<String> collections;

		private Entry(Object object, boolean direct,
				Set<String> collections) {
			this.object = object;
			this.direct = direct;
			this.collections = collections;
		}
	}
}
