/*
 * Haversine great-circle distance between two latitude/longitude points given in degrees, using a
 * 6371 km earth radius and returning metres.
 */
package com.galnevel.radar;

public class RadarUtility {
    public static float distanceBetween(float latitude1, float longitude1, float latitude2, float longitude2){
        float earthRadius = 6371; //km
        double dLat = (float) ((latitude2 - latitude1) * Math.PI / 180);
        double dLng = (float) ((longitude2 - longitude1) * Math.PI / 180);
        double lat1rad = (float) (latitude1 * Math.PI / 180);
        double lat2rad = (float) (latitude2 * Math.PI / 180);

        float a = (float) ((Math.sin(dLat/2) * Math.sin(dLat/2)) + (Math.sin(dLng/2) * Math.sin(dLng/2)) * Math.cos(lat1rad) * Math.cos(lat2rad));
        float c = (float) (2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a)));
        // c is the central angle in radians. For points one degree of latitude apart, 6371 ×
        // 0.01745 ≈ 111.2 km, which is returned as about 111200 metres.
        float distance = earthRadius * c;

        distance = distance * 1000;

        return distance;
    }
}
