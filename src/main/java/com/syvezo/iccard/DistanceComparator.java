/*
 * Orders ICCard stations by their CommonUtils.distanceMeters distance from one fixed reference
 * point, nearest first. NearbyResponseHandler uses it to sort search results before handing them
 * on.
 */
package com.syvezo.iccard;

import com.syvezo.common.utils.CommonUtils;

import java.util.Comparator;

class DistanceComparator
  implements Comparator<ICCard>
{
  final NearbyResponseHandler handler;
  private final double longitude;
  private final double latitude;

  DistanceComparator(NearbyResponseHandler handler, double lat, double lng)
  {
    this.handler = handler;
    this.latitude = lat;
    this.longitude = lng;
  }

  /**
   * Recomputes both distances on every comparison. Both stations must have non-null Baidu
   * coordinates, because the Doubles are unboxed here.
   */
  public int compareDistance(ICCard left, ICCard right)
  {
    float leftDistance = CommonUtils.distanceMeters(left.getLatBaidu().doubleValue(), 
      left.getLngBaidu().doubleValue(), this.latitude, this.longitude);
    float rightDistance = CommonUtils.distanceMeters(right.getLatBaidu().doubleValue(), 
      right.getLngBaidu().doubleValue(), this.latitude, this.longitude);

    // Explicit comparisons keep the sign exact for floats. For example, distances 120.5 and 80.0
    // return 1, so the second station sorts first.
    if (leftDistance < rightDistance)
    {
      return -1;
    }
    if (leftDistance > rightDistance)
    {
      return 1;
    }

    return 0;
  }
  
  public int compare(ICCard l,ICCard r){
	  return this.compareDistance(l, r);
  }
}
