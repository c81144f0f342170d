/*
 * Key/value pair with optional attached data, ordered by key alone, so sorting ignores value and
 * data.
 */
package com.bralatro.jump.common.ui.preferences.pages;

public class Property implements Comparable {
	
	public String key, value;
	public Object data;
	
	public Property(String key, String value) {
		this.key = key;
		this.value = value;
	}
	
	public Property(String key, String value, Object data) {
		this(key, value);
		this.data = data;
	}

	public int compareTo(Object o) {
		return key.compareTo(Property.class.cast(o).key);
	}

	@Override
	public String toString() {
		return key+" | "+value;
	}
}
