package com.obdalio.myphotobooknew.global;

import java.util.ArrayList;

/**
 * The photo paths of the book being made or shown, shared between the screens.
 */
public class PhotoArrayList {
	public static ArrayList<String> drawablelist = new ArrayList<String>();
}
