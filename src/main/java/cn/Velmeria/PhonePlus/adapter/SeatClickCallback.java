/*
 * Receives the position of an empty seat tapped in SeatAdapter.
 */
package cn.Velmeria.PhonePlus.adapter;

public interface SeatClickCallback {
	public void onSeatClick(int position);
}
