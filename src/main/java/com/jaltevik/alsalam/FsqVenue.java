/*
 * Plain data holder for one venue's details, as public fields with no methods.
 */
package com.jaltevik.alsalam;

import android.location.Location;

public class FsqVenue {
	public String name;
	public String id;
	public Location location;
	public int distance;
	public int direction;
	public String address;
	public int herenow;
	public String type;
}
