/*
 * Stand-in for org.ksoap2.serialization.PropertyInfo of the ksoap2-android library: one named
 * parameter of a SOAP call (name and value), as the app fills it.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

	private String name;
	private Object value;

	public PropertyInfo() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
