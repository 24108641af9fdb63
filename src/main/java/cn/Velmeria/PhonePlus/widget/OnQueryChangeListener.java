/*
 * Callback for SearchView text edits and submissions; returning true from a submit hides the
 * keyboard.
 */
package cn.Velmeria.PhonePlus.widget;

public interface OnQueryChangeListener {
	boolean onQueryTextSubmit(String query);
	void onQueryTextChange(String newText);
}
