package org.eclipse.maynstall.example.model;

/**
 * What the in-memory provider returns for a Person.
 */
public class PersonImpl implements Person {

	/**
	 * Fixed at construction. The provider's map is keyed by it.
	 */
	private final Integer m_id;
	/**
	 * Null until setName is called.
	 */
	private String m_name;

	public PersonImpl(Integer id) {
		m_id = id;
	}

	public Integer getId() {
		return m_id;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}
}
