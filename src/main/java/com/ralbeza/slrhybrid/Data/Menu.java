/*
 * Holds one menu entry's url, title and newLoad flag.
 */
package com.ralbeza.slrhybrid.Data;

public class Menu {
	public String url;
	public String title;
	public boolean newLoad;
}
