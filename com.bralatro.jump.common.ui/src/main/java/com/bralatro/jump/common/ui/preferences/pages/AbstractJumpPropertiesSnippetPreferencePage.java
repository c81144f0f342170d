/*
 * Keeps list entries as Properties snippets, each saved as one properties-format string under a
 * key built from the list prefix, a save timestamp and an index. loadFromPreferences rebuilds the
 * snippet set from every prefixed key, initViewerInput hands that same set to the viewer, and
 * performOk writes it back through saveToPreferences. addPropertySnippet assumes the set already
 * exists, so loading must happen first.
 */
package com.bralatro.jump.common.ui.preferences.pages;

import com.bralatro.jump.common.ui.AbstractJumpCommonUIPlugin;
import com.bralatro.jump.common.ui.JumpCommonUiPlugin;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.runtime.Preferences;

public abstract class AbstractJumpPropertiesSnippetPreferencePage extends AbstractJumpListPreferencePage {

	protected class PropertiesSnippet extends Properties {
		
		private static final long serialVersionUID = 4763519867635203888L;

		protected PropertiesSnippet() {
			super();
		}
		
		protected PropertiesSnippet(String propertyString) throws IOException {
			super();
			this.importProperties(propertyString);
		}

		protected String exportProperties() throws IOException {
			// Snippets round-trip through the Properties text format; the comment lines that store
			// writes are skipped again by load.
			StringWriter writer = new StringWriter();
			this.store(writer, "");
			return writer.toString();
		}
		
		protected void importProperties(String propertyString) throws IOException {
			// Clearing first makes an import replace the entries rather than merge with them.
			this.clear();
			StringReader reader = new StringReader(propertyString);
			this.load(reader);
		}
	}
	
	protected Set<PropertiesSnippet> _propertySnippets; 

	protected AbstractJumpPropertiesSnippetPreferencePage(
			AbstractJumpCommonUIPlugin	plugin, boolean[] modifiableColumns) {
		super(plugin, modifiableColumns);
	}

	@Override
	public boolean performOk() {
		this.saveToPreferences();
		super.performOk();
		return true;
	}

	@Override
	protected void initViewerInput(Map<String, String> listPreferences) {
		this.viewer.setInput(_propertySnippets);
	}

	@Override
	public void saveToPreferences() {
		if (this._propertySnippets == null) {
			return;
		}
		
		// One timestamp per save plus a running index keeps keys unique within the save, giving
		// prefix+time+".0", prefix+time+".1" and so on.
		long time = System.currentTimeMillis();
		int index = 0;
		Preferences prefs = this._plugin.getPluginPreferences();
		// First remove existing preference keys and values.
		for (String listPref : prefs.propertyNames()) {
			if (listPref.startsWith(getListPreferencePrefixKey())) {
				prefs.setToDefault(listPref);
			}
		}
		for (PropertiesSnippet ps : this._propertySnippets) {
			try {
				prefs.setValue(getListPreferencePrefixKey()+time+"."+(index++), ps.exportProperties());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	protected void loadFromPreferences() {
		// Properties compare by content, so the HashSet keeps only one of several stored snippets
		// with equal entries.
		this._propertySnippets = new HashSet<PropertiesSnippet>();
		try {
			for (String preferenceKey : this.getListPluginPreferences().propertyNames()) {
				if (preferenceKey.startsWith(this.getListPreferencePrefixKey())) {
					PropertiesSnippet ps = new PropertiesSnippet(this.getListPluginPreferences().getString(preferenceKey));
					this._propertySnippets.add(ps);
				}
			}
		} catch (IOException e) {
			JumpCommonUiPlugin.getDefault().logError("Could not load preferences using key '"+getListPreferencePrefixKey()+"'", e);
		}
	}
	
	protected void addPropertySnippet(Map<String, String> properties) {
		// Null or empty maps are ignored, so no blank snippet gets saved.
		if (properties == null || properties.isEmpty()) {
			return;
		}
		PropertiesSnippet ps = new PropertiesSnippet();
		ps.putAll(properties);
		this._propertySnippets.add(ps);
	}

	/**
	 * Returns the snippet's value for the column's name key.
	 */
	@Override
	protected String getTextForColumn(Object element, int column) {
		PropertiesSnippet ps = PropertiesSnippet.class.cast(element);
		// The column index picks the property key; a snippet without that key yields null.
		return (String) ps.get(this.getColumnNameKeys()[column]);
	}
	
	public static Properties getPropertiesFromString(String propertiesString) throws IOException {
		Properties properties = new Properties();
		StringReader reader = new StringReader(propertiesString);
		properties.load(reader);
		return properties;
	}

	@Override
	public void performDefaults() {
		super.performDefaults();
		// Emptying the shared set clears the viewer after refresh, and the next save then resets
		// all prefixed keys without writing any.
		if (this._propertySnippets != null) {
			this._propertySnippets.clear();
		}
		this.initViewerInput(); 
		this.viewer.refresh();
	}
	
}
