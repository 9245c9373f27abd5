/*
 * Great-circle distance in kilometres between two latitude/longitude points, by the spherical law
 * of cosines on a 6371 km sphere, returned as text with exactly two decimals, e.g. "0.00" for
 * identical points.
 */
package com.torlalor.util;

import java.text.DecimalFormat;

public class DistanceCalculator
{
  public static String calculateDistance(double lat1, double lng1, double lat2, double lng2)
  {
    // Each coordinate is multiplied by pi/180 to turn degrees into radians.
    double radLat1 = 0.017453292519943295D * lat1;
    double radLat2 = 0.017453292519943295D * lat2;

    double radLng1 = 0.017453292519943295D * lng1;
    double radLng2 = 0.017453292519943295D * lng2;

    // rounding can push the cosine just above 1 for identical points
    double d = 6371.0D * Math.acos(Math.min(1.0D, Math.cos(radLat1) * Math.cos(radLat2) * Math.cos(radLng2 - radLng1) + Math.sin(radLat1) * Math.sin(radLat2)));
    return new DecimalFormat("######0.00").format(d);
  }
}
