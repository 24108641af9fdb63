/*
 * Forwards taps on an empty seat to the adapter's SeatClickCallback along with the seat position,
 * skipping duplicate clicks.
 */
package cn.Velmeria.PhonePlus.adapter;

import android.view.View;

import cn.Velmeria.PhonePlus.listeners.ExtendOnClickListener;

class SeatClickListener extends ExtendOnClickListener {

	final SeatAdapter adapter;
	final int position;

	SeatClickListener(SeatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(boolean fastDoubleClick, boolean postFirst, boolean dupeClick, View v) {
		if (!dupeClick) {
			// setListener must have been called on the adapter before any seat is tapped.
			adapter.listener.onSeatClick(position);
		}
	}
}
