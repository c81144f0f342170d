/*
 * Drives the preference page base classes inside a real PreferenceDialog: a field editor page, a
 * list page over prefixed key/value preferences, and a snippet page that stores each row as a
 * properties string. Each test seeds the preferences, opens a test page from this package, acts on
 * its widgets or cell modifier, and reads back what performOk or performApply stored. Dialogs are
 * closed in finally so that a failing test leaves no shell behind.
 */
package com.bralatro.jump.common.ui.preferences.pages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralatro.jump.common.ui.JumpCommonUiPlugin;
import com.bralatro.jump.common.ui.UiTestSupport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.eclipse.core.runtime.Preferences;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.jupiter.api.Test;

public class PreferencePagesTest {

	@Test
	public void fieldEditorPageShowsLabelledEditorsAndStoresValues() {
		TestFieldEditorPage page = new TestFieldEditorPage();
		PreferenceDialog dialog = UiTestSupport.openPreferenceDialog(page);
		try {
			assertEquals("Field editors", page.getDescription());
			assertEquals("Texts", page.group.getText());
			assertEquals("Name:", page.name.getLabelControl(page.group).getText());
			assertEquals("Dir:", page.dir.getLabelText());
			assertEquals("Flag", page.flag.getLabelText());
			assertEquals("Size:", page.size.getLabelText());
			assertEquals("Mode", page.mode.getLabelText());
			assertEquals("Colour:", page.colour.getLabelText());
			// The layout is read after createFieldEditors has run resetGroupLayout and
			// resetStringFieldGroup on the group.
			GridLayout groupLayout = (GridLayout) page.group.getLayout();
			assertEquals(3, groupLayout.numColumns);
			assertEquals(5, groupLayout.marginLeft);

			page.name.setStringValue("typed");
			page.size.setStringValue("42");
			// performOk writes to the plug-in's preference store, the same object the page uses,
			// and the text "42" is stored as the int 42.
			assertTrue(page.performOk());
			IPreferenceStore store = JumpCommonUiPlugin.getDefault().getPreferenceStore();
			assertSame(store, page.getPreferenceStore());
			assertEquals("typed", store.getString("test.name"));
			assertEquals(42, store.getInt("test.size"));
		} finally {
			dialog.close();
		}
	}

	/**
	 * Returns one column's texts in display order, which is how sort order is checked.
	 */
	private static List<String> column(Table table, int index) {
		List<String> texts = new ArrayList<String>();
		for (TableItem item : table.getItems()) {
			texts.add(item.getText(index));
		}
		return texts;
	}

	private static void clickHeader(Table table, int index) {
		// Firing Selection on the column is what a header click does, without a real mouse event.
		table.getColumn(index).notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * The table need not be filled when open() returns, so this pumps events until it shows the
	 * expected row count. The dialog goes out through an array so the caller can close it in
	 * finally.
	 */
	private static TestListPage openListPage(PreferenceDialog[] dialog, int rows) {
		TestListPage page = new TestListPage();
		dialog[0] = UiTestSupport.openPreferenceDialog(page);
		UiTestSupport.waitUntil(() -> page.viewer.getTable().getItemCount() == rows);
		return page;
	}

	private static void setListPreferences(String... keysAndValues) {
		Map<String, String> values = new HashMap<String, String>();
		// Arguments are read in key/value pairs, so ("a", "3", "b", "f|1") gives {a=3, b=f|1}.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			values.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		JumpCommonUiPlugin plugin = UiTestSupport.plugin();
		// A default-only key "d" with value "2" is added every time, so the table always has one
		// more row than the pairs given.
		plugin.getPluginPreferences().setDefault(TestListPage.PREFIX + "d", "2");
		plugin.setListPreferences(TestListPage.PREFIX, values);
	}

	@Test
	public void listPageShowsTheListPreferencesAndSortsOnHeaderClicks() {
		setListPreferences("a", "3", "b", "f|1");
		PreferenceDialog[] dialog = new PreferenceDialog[1];
		Table table = openListPage(dialog, 3).viewer.getTable();
		try {
			assertEquals("Key", table.getColumn(0).getText());
			assertEquals(List.of("a", "b", "d"), column(table, 0));
			// The value "f|1" shows as "1" because its type prefix is stripped for display.
			assertEquals(List.of("3", "1", "2"), column(table, 1));
			// The first click sorts ascending by the shown value: 1 (b), 2 (d), 3 (a). A second
			// click on the same column reverses the order, and clicking another column starts
			// ascending again.
			clickHeader(table, 1);
			assertEquals(List.of("b", "d", "a"), column(table, 0));
			assertSame(table.getColumn(1), table.getSortColumn());
			assertEquals(SWT.UP, table.getSortDirection());
			clickHeader(table, 1);
			assertEquals(List.of("a", "d", "b"), column(table, 0));
			assertEquals(SWT.DOWN, table.getSortDirection());
			clickHeader(table, 0);
			assertEquals(List.of("a", "b", "d"), column(table, 0));
			assertEquals(SWT.UP, table.getSortDirection());
		} finally {
			dialog[0].close();
		}
	}

	@Test
	public void listPageAddsEditsDeletesAndSavesPrefixedPreferences() {
		setListPreferences("a", "1", "b", "2", "c", "3");
		PreferenceDialog[] dialog = new PreferenceDialog[1];
		TestListPage page = openListPage(dialog, 4);
		try {
			// Delete starts disabled because nothing is selected. Add runs TestListPage.add, which
			// adds "added"="new", so the table goes from 4 rows to 5.
			assertFalse(page.deleteButton.isEnabled());
			page.addButton.notifyListeners(SWT.Selection, new Event());
			assertEquals(5, page.viewer.getTable().getItemCount());

			page.viewer.setSelection(new StructuredSelection(page.getProperty("a")));
			assertTrue(page.editButton.isEnabled());
			// Edit sets a to "edited". Deleting b then leaves a, added, c and d.
			page.editButton.notifyListeners(SWT.Selection, new Event());
			page.viewer.setSelection(new StructuredSelection(page.getProperty("b")));
			page.deleteButton.notifyListeners(SWT.Selection, new Event());
			assertEquals(4, page.viewer.getTable().getItemCount());

			ICellModifier modifier = page.viewer.getCellModifier();
			Object[] properties = page.viewer.getColumnProperties();
			Property c = page.getProperty("c");
			// The key column cannot be edited, while the value column can and reads its current
			// value.
			assertFalse(modifier.canModify(c, (String) properties[0]));
			assertTrue(modifier.canModify(c, (String) properties[1]));
			assertEquals("3", modifier.getValue(c, (String) properties[1]));
			// The rows are in key order (a, added, c, d), so c sits at index 2.
			TableItem itemC = page.viewer.getTable().getItem(2);
			assertSame(c, itemC.getData());
			// modify takes the TableItem rather than the Property, which is how SWT cell editors
			// report a change.
			modifier.modify(itemC, (String) properties[1], "typed");

			// The saved map reflects the edit, the addition, the deletion and the typed value, and
			// keeps the default-only d.
			page.performApply();
			Map<String, String> expected = new HashMap<String, String>();
			expected.put("a", "edited");
			expected.put("added", "new");
			expected.put("c", "typed");
			expected.put("d", "2");
			assertEquals(expected, UiTestSupport.plugin().getListPreferences(TestListPage.PREFIX));
		} finally {
			dialog[0].close();
		}
	}

	@Test
	public void listPageRestoresTheDefaults() {
		setListPreferences("a", "1");
		PreferenceDialog[] dialog = new PreferenceDialog[1];
		TestListPage page = openListPage(dialog, 2);
		try {
			// Restoring defaults leaves only the default-only row d. The refresh can lag, so the
			// test waits for it, and performOk then stores just d=2.
			page.performDefaults();
			UiTestSupport.waitUntil(() -> page.viewer.getTable().getItemCount() == 1);
			assertEquals(List.of("d"), column(page.viewer.getTable(), 0));
			page.performOk();
			assertEquals(Map.of("d", "2"), UiTestSupport.plugin().getListPreferences(TestListPage.PREFIX));
		} finally {
			dialog[0].close();
		}
	}

	@Test
	public void typePrefixesAreAddedShownStrippedAndRead() {
		// A type prefix is the type's first letter followed by "|". removePrefix strips only a
		// one-character prefix, leaves "ab|x" as it is, and returns null for null. getPrefix
		// returns that character, or 0 when there is none.
		assertEquals("f|x", AbstractJumpListPreferencePage.addPrefix("file", "x"));
		assertEquals("x", AbstractJumpListPreferencePage.removePrefix("f|x"));
		assertEquals("ab|x", AbstractJumpListPreferencePage.removePrefix("ab|x"));
		assertNull(AbstractJumpListPreferencePage.removePrefix(null));
		assertEquals('f', AbstractJumpListPreferencePage.getPrefix("f|x"));
		assertEquals(0, AbstractJumpListPreferencePage.getPrefix("ab|x"));
		assertEquals(0, AbstractJumpListPreferencePage.getPrefix(null));
		// A page made without a dialog is enough, since getTextForColumn does not touch widgets.
		TestListPage page = new TestListPage();
		assertEquals("x", page.getTextForColumn(new Property("k", "f|x"), 1));
		// Column 1 shows the value without its prefix, and column 0 shows the key.
		assertEquals("k", page.getTextForColumn(new Property("k", "f|x"), 0));
	}

	/**
	 * Parses every stored preference under the snippet prefix back into Properties; a set ignores
	 * the keys they were stored under and their order.
	 */
	private static Set<Properties> storedSnippets() throws IOException {
		Preferences prefs = UiTestSupport.plugin().getPluginPreferences();
		Set<Properties> snippets = new HashSet<Properties>();
		for (String key : prefs.propertyNames()) {
			if (key.startsWith(TestSnippetPage.PREFIX)) {
				snippets.add(AbstractJumpPropertiesSnippetPreferencePage.getPropertiesFromString(prefs.getString(key)));
			}
		}
		return snippets;
	}

	private static Properties snippet(String name, String value) {
		Properties properties = new Properties();
		properties.put("name", name);
		properties.put("value", value);
		return properties;
	}

	@Test
	public void snippetsLoadShowOneRowEachSaveAsPropertiesAndDefaultsClearThem() throws IOException {
		Preferences prefs = UiTestSupport.plugin().getPluginPreferences();
		// Each seeded value is properties text with one name line and one value line.
		prefs.setValue(TestSnippetPage.PREFIX + "one", "name=one\nvalue=1\n");
		prefs.setValue(TestSnippetPage.PREFIX + "two", "name=two\nvalue=2\n");
		// The page loads from the preferences in its constructor, so the seeding must come first.
		TestSnippetPage page = new TestSnippetPage();
		PreferenceDialog dialog = UiTestSupport.openPreferenceDialog(page);
		try {
			Table table = page.viewer.getTable();
			assertEquals(2, table.getItemCount());
			assertEquals(Set.of("one", "two"), new HashSet<String>(column(table, 0)));
			assertEquals(Set.of("1", "2"), new HashSet<String>(column(table, 1)));

			page.addPropertySnippet(Map.of("name", "three", "value", "3"));
			page.addPropertySnippet(Map.of());
			assertTrue(page.performOk());
			// The empty snippet is not kept: exactly three snippets are stored.
			assertEquals(Set.of(snippet("one", "1"), snippet("two", "2"), snippet("three", "3")), storedSnippets());
			// A fresh page loads those three.
			assertEquals(3, new TestSnippetPage()._propertySnippets.size());

			// Defaults empty the table, and the following performOk removes every stored snippet.
			page.performDefaults();
			assertEquals(0, table.getItemCount());
			page.performOk();
			assertEquals(Set.of(), storedSnippets());
		} finally {
			dialog.close();
		}
	}
}
