package com.fendeto.games.benworld;

/**
 * Interface yang digunakan untuk menyatukan desktop dan android. pada desktop dibuat stub/ patch
 * 
 *
 */
public interface IHandler 
{
	/**
	 * Each platform implementation decides what each id, event and screen name means.
	 */
	public void sendMessage(int id);
	public void sendEvent(String event);
	public void trackScreen(String screen);
	
}
