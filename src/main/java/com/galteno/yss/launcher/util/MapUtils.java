/*
 * Detects the Gaode, Baidu and Tencent map apps and launches driving route planning in one of them
 * through its URI scheme. Coordinates are taken in Gaode's system (GCJ-02) and are converted with
 * gaoDeToBaidu only for Baidu, which expects BD-09; bdToGaoDe is the reverse conversion. Each open
 * method builds a URI string, pins a VIEW intent to that app's package and starts it. With no
 * matching app installed, startActivity throws ActivityNotFoundException, and the isInstalled
 * checks let a caller avoid that.
 */
package com.galteno.yss.launcher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galteno.yss.common.api.utils.Utils;

public class MapUtils {

    public static boolean isGdMapInstalled() {
        return isInstallPackage("com.autonavi.minimap");
    }

    public static boolean isBaiduMapInstalled() {
        return isInstallPackage("com.baidu.BaiduMap");
    }

    public static boolean isTencentMapInstalled() {
        return isInstallPackage("com.tencent.map");
    }

    /**
     * These hold the same package ids as the literals in the checks above, and the open methods
     * pin their intents to them.
     */
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    /**
     * Asks the package manager, since other apps' folders under /data/data are hidden from this
     * one; the manifest's queries make the map apps visible to it.
     */
    private static boolean isInstallPackage(String packageName) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that exception becomes false.
        try {
            Utils.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 百度、高德 GPS 坐标系互转
     *
     * @param bd_lat 百度纬度
     * @param bd_lon 百度经度
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        // This is not π itself but π·3000/180, the scale used by the BD-09 offset terms.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // Removes the fixed Baidu offset, then corrects radius and angle by small sine and cosine
        // terms. Despite the array name, the result holds longitude at index 0 and latitude at
        // index 1.
        double x = bd_lon - 0.0065, y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * Takes longitude first and returns {longitude, latitude} in BD-09, adding the fixed offsets
     * 0.0065 and 0.006 after the polar correction. openBaiDuNavi relies on this order when it
     * reads index 1 as latitude.
     */
    public static double[] gaoDeToBaidu(double gaodeLng, double gaodeLat) {
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gaodeLng, y = gaodeLat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * 打开高德地图导航功能
     *
     * @param fromLat 初始点纬度 = 0.0，路线规划页面直接显示起点：我的位置
     * @param fromLng 初始点经度
     * @param fromName 初始点名称
     * @param toLat 终点纬度
     * @param toLong 终点经度
     * @param toName 终点名称
     */
    public static void openGaoDeNavi(Context context, double fromLat, double fromLng, String fromName,
            double toLat, double toLong, String toName) {
        StringBuilder mapUrl = new StringBuilder("amapuri://route/plan?sourceApplication=maxuslife");
        // A start latitude of exactly 0.0 omits every start parameter, including fromLng and
        // fromName.
        if (fromLat != 0.0) {
            mapUrl.append("&sname=").append(Uri.encode(fromName))
                    .append("&slat=").append(fromLat)
                    .append("&slon=").append(fromLng);
        }

        // Names go through Uri.encode so that spaces or & in a place name cannot split the query.
        // Numbers are appended with Java's default double formatting.
        mapUrl.append("&dlat=").append(toLat)
                .append("&dlon=").append(toLong)
                .append("&dname=").append(Uri.encode(toName))
                .append("&dev=0")
                .append("&t=0");
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(mapUrl.toString()));
        context.startActivity(intent);
    }

    /**
     * @param fromLat  初始点纬度 = 0.0，路线规划页面直接显示起点：我的位置
     */
    public static void openTencentMap(Context context, double fromLat, double fromLng, String fromName,
            double toLat, double toLong, String toName) {
        StringBuilder url = new StringBuilder("qqmap://map/routeplan?type=drive&policy=0&referer=zhongshuo");
        if (fromLat != 0.0) {
            // Tencent takes coordinates as latitude,longitude in one parameter, for example
            // fromcoord=31.2,121.5.
            url.append("&from=").append(Uri.encode(fromName))
                    .append("&fromcoord=").append(fromLat).append(",").append(fromLng);
        }
        url.append("&to=").append(Uri.encode(toName))
                .append("&tocoord=").append(toLat).append(",").append(toLong);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(url.toString()));
        context.startActivity(intent);
    }

    /**
     * @param fromLat 初始点纬度 = 0.0，路线规划页面直接显示起点：我的位置
     */
    public static void openBaiDuNavi(Context context, double fromLat, double fromLng, String fromName,
            double toLat, double toLong, String toName) {
        // Both points are converted because Baidu expects BD-09. The array named startLatLng
        // actually holds the destination.
        double[] startLatLng = MapUtils.gaoDeToBaidu(toLong, toLat);
        double endLat = startLatLng[1];
        double endLng = startLatLng[0];

        StringBuilder url = new StringBuilder("baidumap://map/direction?mode=driving&");
        if (fromLat != 0) {
            double[] currentLatLng = MapUtils.gaoDeToBaidu(fromLng, fromLat);
            double currentLat = currentLatLng[1];
            double currentLng = currentLatLng[0];
            // Baidu's origin and destination use the form latlng:lat,lng|name:encodedName.
            url.append("origin=latlng:").append(currentLat).append(",").append(currentLng).append("|name:").append(Uri.encode(fromName));
        }
        url.append("&destination=latlng:").append(endLat).append(",").append(endLng).append("|name:").append(Uri.encode(toName));
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(url.toString()));
        context.startActivity(intent);
    }
}
