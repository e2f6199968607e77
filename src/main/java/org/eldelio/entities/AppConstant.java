/*
 * Groups nine distinct int message codes, numbered 1 to 9, in the nested PlayerMsg class for
 * player actions such as play, pause, stop, next and progress change.
 */
package org.eldelio.entities;

/**
 * 应用常量
 * */
public class AppConstant {

	public class PlayerMsg {
		public static final int PLAY_MSG = 1;
		public static final int PAUSE_MSG = 2;
		public static final int STOP_MSG = 3;
		public static final int CONTINUE_MSG = 4;
		public static final int PRIVIOUS_MSG = 5;
		public static final int NEXT_MSG = 6;
		public static final int PROGRESS_CHANGE = 7;
		public static final int PLAYING_MSG = 8;
		public static final int MOVE = 9;

	}
}
