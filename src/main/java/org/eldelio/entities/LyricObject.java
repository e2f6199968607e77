/*
 * One lyric line: its text and three int timings, public and unchecked.
 */
package org.eldelio.entities;

public class LyricObject {
	public int begintime;
	public int endtime;
	public String lrc;
	public int timeline;
}
