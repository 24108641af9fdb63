/*
 * The root group of a list screen. It creates one ItemAdapter over itself on first use and hands
 * that same adapter to every RecyclerView passed to attachTo.
 */
package cn.Velmeria.PhonePlus.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class ItemScreen extends ItemGroup {
	private RecyclerView.Adapter adapter;

	public ItemScreen(Context context) {
		super(context);
	}

	@Override
	protected boolean acceptsChild(ListItem child) {
		// Nesting one screen in another throws an exception instead of returning false.
		if(child instanceof ItemScreen) {
			throw new IllegalArgumentException("Cannot add a ItemScreen directly to a ItemScreen");
		} else {
			return super.acceptsChild(child);
		}
	}

	public void attachTo(RecyclerView recyclerView) {
		recyclerView.setAdapter(getAdapter());
	}

	public RecyclerView.Adapter getAdapter() {
		if(adapter == null) {
			adapter = this.createAdapter();
		}
		return adapter;
	}

	protected RecyclerView.Adapter createAdapter() {
		return  new ItemAdapter(this);
	}
}
