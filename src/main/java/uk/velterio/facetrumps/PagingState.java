/*
 * Holds process-wide static paging and query state that the table listeners read and update, so
 * every listener sees the same page counters and selection.
 */
package uk.velterio.facetrumps;

import android.database.Cursor;

import java.util.ArrayList;

class PagingState {
	public static boolean queryRunning;
	public static boolean queryDone;
	/**
	 * The start offset of the page PreviousPageListener shows.
	 */
	public static int pageStart=10;
	/**
	 * NextPageListener refuses to advance once currentPage reaches this value.
	 */
	public static int lastPage=0;
	public static int currentPage=0;
	public static String query="";
	/**
	 * A raw list, so it holds elements of any type with no compile-time check.
	 */
	public static ArrayList cachedRows;
	public static ArrayList selectedRow;
	public static Cursor cursor;
	public static int resultCount=0;
}
