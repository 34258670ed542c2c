/*
 * Static map helpers over the AMap SDK that share no state. They fit the camera to a set of points
 * with a zoom cap and measure straight-line distances between two points and along a path. They
 * also read the corner coordinates of the visible area, estimate calories per sport type from
 * time, distance, weight and stride, and draw a route as a polyline.
 */
package com.evronia.sport.ui.assist.map;

import android.graphics.Point;

import com.evronia.sport.R;
import com.evronia.sport.util.UiUtil;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class MapUtils
{
    public static void moveCameraToBounds(List<LatLng> latLngs, final AMap map)
    {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        // A null or empty list returns without moving the camera.
        if (latLngs == null || latLngs.size() == 0)
        {
            return;
        }
        for (int j = 0; j < latLngs.size(); j++)
        {
            boundsBuilder.include(latLngs.get(j));
        }
        // Fits all points with 10 dp padding. onFinish then zooms back out to 15 if the fit went
        // closer; for example, a fit at zoom 18 for a short route ends at 15.
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), UiUtil.dp2px(10)),
                new AMap.CancelableCallback()
                {

                    @Override
                    public void onFinish()
                    {
                        // Limit the zoom level after fitting the bounds
                        CameraPosition position = map.getCameraPosition();
                        if (position.zoom > 15.0f)
                        {
                            map.moveCamera(CameraUpdateFactory.zoomTo(15.0f));
                        }
                    }

                    @Override
                    public void onCancel()
                    {
                    }
                });
    }

    public static double calculateDistance(double startLongitude, double startLatitude,
                                           double endLongitude, double endLatitude)
    {
        // Callers pass longitude before latitude, while LatLng takes latitude first, so the order
        // is swapped here.
        return AMapUtils.calculateLineDistance(new LatLng(startLatitude, startLongitude),
                new LatLng(endLatitude, endLongitude));
    }

    public static int calculateTotalDistance(List<LatLng> latLngs)
    {
        double distance = 0;
        // Adds the distance of each consecutive pair of points. A list of zero or one point gives
        // 0, a null list throws, and the sum is truncated to an int; for example, legs of 120.6
        // and 80.7 give 201.
        for (int i = 0; i < latLngs.size() - 1; i++)
        {
            LatLng start = latLngs.get(i);
            LatLng end = latLngs.get(i + 1);
            distance += calculateDistance(start.longitude, start.latitude, end.longitude, end.latitude);
        }
        return (int) distance;
    }

    public static LatLng[] getVisibleBounds(MapView mapView, AMap aMap)
    {
        LatLng[] visibleBounds = new LatLng[2];
        Projection projection = aMap.getProjection();
        Point leftTop = new Point(0, 0);
        // Maps screen corners (0,0) and (width,height) to coordinates, so index 0 is the top-left
        // corner and index 1 the bottom-right. Before layout, both sizes are 0 and both corners
        // map to the same point.
        Point rightBottom = new Point(mapView.getWidth(), mapView.getHeight());
        visibleBounds[0] = projection.fromScreenLocation(leftTop);
        visibleBounds[1] = projection.fromScreenLocation(rightBottom);
        return visibleBounds;
    }

    public static float calculateCalories(int time, int distance, float weight, float stride,
                                          int type)
    {
        float calories = 0;
        // A distance of zero gives 0 for every type.
        if (distance != 0)
        {

            // For example, distance 1000 and time 300 give a speed of 12.0. A time of zero gives
            // speed 0, so types 1, 3 and 4 then yield 0, while type 2 does not use speed.
            float speed = time != 0 ? (float) (distance * 1.0f / time * 3.6) : 0f;
            switch (type)
            {
                case 1:
                    calories = (float) 0.021 * speed * stride * weight;
                    break;
                case 2:
                    calories = 0.111666664f * stride * weight;
                    break;
                case 3:
                    calories = (float) 0.021 * speed * stride * weight;
                    break;
                case 4:
                    // For example, speed 20, stride 1 and weight 60 give 400 * 60 / 3000 = 8.
                    calories = (speed * speed) * stride * weight / 3000.0f;
                    break;
                // An unknown type leaves calories at 0.
                default:
                    break;
            }
        }
        return calories;
    }

    public static Polyline drawRoute(AMap map, List<LatLng> latLngs)
    {

        PolylineOptions options = new PolylineOptions();
        options.width(10f);
        options.add();
		int color = UiUtil.getColor2(R.color.sport_line_color);
        options.color(color);
        options.addAll(latLngs);

        // The returned Polyline lets callers remove or change the route later, whereas
        // drawRouteWithColor discards its own.
        Polyline polyline = map.addPolyline(options);
        return polyline;
    }

    public static void drawRouteWithColor(AMap map, List<LatLng> latLngs, int color)
    {
        PolylineOptions options = new PolylineOptions();
        // Draws width 15 against drawRoute's 10, in the caller's color instead of the resource
        // color.
        options.width(15f);
        options.add();
        options.color(color);
        options.addAll(latLngs);
        map.addPolyline(options);
    }
}
