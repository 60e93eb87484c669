/*
 * Stand-in for org.ksoap2.serialization.SoapObject of the ksoap2-android library: the request
 * element of a SOAP call (method name, namespace and its parameters in order).
 */
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {

	private String namespace;
	private String name;
	private ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(PropertyInfo propertyInfo) {
		properties.add(propertyInfo);
		return this;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public PropertyInfo getPropertyInfo(int index) {
		return properties.get(index);
	}
}
