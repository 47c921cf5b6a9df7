/*
 * Holds one alarm entry's url, title, date, dno and read values as strings.
 */
package com.ralbeza.slrhybrid.Data;

public class AlarmData {
	public String url;
	public String title;
	public String date;
	public String dno;
	public String read;
}
