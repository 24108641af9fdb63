/*
 * Holds two int constants; the one declared second has the lower value.
 */
package cn.Velmeria.PhonePlus.Activity;

public class StringIds {
	
	public static final int d_fen_zhong = 2131623937;
	public static final int fen_zhong = 2131623936;

}
