package org.eclipse.maynstall.example.model;

/**
 * The example's model: a person with an id and a name.
 */
public interface Person {

	/**
	 * Assigned by the provider and fixed for the life of the object.
	 */
	Integer getId();

	String getName();

	void setName(String name);
}
