package org.eclipse.maynstall.model.core;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * The criteria depth defines how much of the objects matched by search
 * criteria is loaded. Attributes, references and sets can only be added
 * if the depth is custom.
 */
public class CriteriaDepth implements Serializable {

	/**
	 * Keep this value unchanged while serialized forms must stay readable, otherwise
	 * deserialization fails with an InvalidClassException.
	 */
	private static final long serialVersionUID = 4974911547594059830L;

	/**
	 * A TreeSet keeps attribute names sorted and drops duplicates. A null name throws on add.
	 */
	private final Set<String> m_attrs = new TreeSet<String>();

	/**
	 * Adding a reference name a second time replaces its earlier depth.
	 */
	private final Map<String, Depth> m_refs = new TreeMap<String, Depth>();

	private final Map<String, Depth> m_sets = new TreeMap<String, Depth>();

	/**
	 * Null when the no-argument constructor is used. isCustom() is then false, so every add method
	 * throws until setType(Depth.Custom) is called.
	 */
	private Depth m_type;

	/**
	 * Creates a criteria depth without a type.
	 */
	public CriteriaDepth() {
	}

	/**
	 * Set the depth.
	 * @param type If custom depth the criteria depth defines the
	 * attributes and references to get.
	 */
	public CriteriaDepth(Depth type) {
		m_type = type;
	}

	public void setType(Depth type) {
		m_type = type;
	}

	public Depth getType() {
		return m_type;
	}

	/**
	 * Add an attribute to make available after the criteria is evaluated.
	 * @param attribute This attribute will be included.
	 */
	public void addAttribute(String attribute) {
		checkDepth();
		m_attrs.add(attribute);
	}

	/**
	 * The add methods call this first, so a rejected add leaves the collections unchanged.
	 */
	private void checkDepth() {
		if (!isCustom()) {
			throw new IllegalArgumentException("The depth must be custom.");
		}
	}

	/**
	 * Add a reference after the criteria is executed.
	 * @param reference The reference attribute that stores the reference.
	 * @param depth The search criteria depth.
	 */
	public void addReference(String reference, Depth depth) {
		checkDepth();
		m_refs.put(reference, depth);
	}

	/**
	 * Add a collection of objects to the criteria.
	 * @param set The set attribute that stores the collection of objects.
	 * @param depth The search criteria depth.
	 */
	public void addSet(String set, Depth depth) {
		checkDepth();
		m_sets.put(set, depth);
	}

	/**
	 * @return true if the depth is custom.
	 */
	public boolean isCustom() {
		// Written with the constant on the left, so a null type gives false instead of a
		// NullPointerException.
		return Depth.Custom.equals(m_type);
	}

	/**
	 * @return The attributes to search for after evaluating the criteria.
	 */
	public Set<String> getAttributes() {
		// Returns a read-only view, so later adds show through it and callers cannot change the
		// set.
		return Collections.unmodifiableSet(m_attrs);
	}

	/**
	 * @return The references to follow once the criteria matches an object.
	 */
	public Map<String, Depth> getReferences() {
		return Collections.unmodifiableMap(m_refs);
	}

	/**
	 * @return The collections of objects to follow once the criteria matches
	 * an object.
	 */
	public Map<String, Depth> getSets() {
		return Collections.unmodifiableMap(m_sets);
	}
}
