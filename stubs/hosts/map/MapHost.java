/*
 * getMapAsync has to run before the app builds a camera update, because it is the call that
 * installs the CameraUpdateFactory delegate. Each call also clears the marker and camera lists,
 * the camera and the idle listener, which are static and shared by every map, so a second map
 * erases what the first was told. The map reaches onMapReady only on a later turn of the main
 * looper, so a test must idle the looper before checking markers or cameras.
 */
package map;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' map renderer, which needs Play services and so never loads on this host.
 * A shadow of MapView#getMapAsync (named in robolectric.properties) hands the callback, on the main
 * looper, a real GoogleMap whose delegate is a proxy; CameraUpdateFactory gets a proxy delegate too.
 * They answer only what the app asks (clear, addMarker, animateCamera, setOnCameraIdleListener,
 * getCameraPosition, newLatLngZoom) and print what the map is told: each marker's title and position,
 * the camera's target and zoom. An animated camera comes to rest at once at its target, and the
 * camera-idle listener hears of it. Other calls are not answered (null, false, 0). The shadow extends
 * ShadowViewGroup, as Robolectric wants of a view's shadow.
 */
@Implements(MapView.class)
public class MapHost extends ShadowViewGroup {
    /** What the map was told, as printed: "marker <title> at <lat>,<lng>" and "camera <lat>,<lng> zoom <z>". */
    public static final List<String> markers = new ArrayList<>();
    public static final List<String> cameras = new ArrayList<>();

    static CameraPosition camera;
    static zzn idleListener;

    /** A new map: nothing told yet. */
    @Resetter
    public static void resetMap() {
        markers.clear();
        cameras.clear();
        camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
        idleListener = null;
    }

    @Implementation
    public void getMapAsync(final OnMapReadyCallback callback) {
        resetMap();
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method m, Object[] a) {
                if (m.getName().equals("newLatLngZoom"))
                    return ObjectWrapper.wrap(CameraPosition.fromLatLngZoom((LatLng) a[0], (Float) a[1]));
                return none(m);
            }
        }));
        final GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method m, Object[] a) throws Exception {
                switch (m.getName()) {
                    case "clear":
                        markers.clear();
                        return null;
                    case "addMarker":
                        MarkerOptions o = (MarkerOptions) a[0];
                        print(markers, "marker " + o.getTitle() + " at " + o.getPosition().latitude + "," + o.getPosition().longitude);
                        return null;
                    case "animateCamera":
                        // The update arrives as the CameraPosition that the newLatLngZoom answer
                        // wrapped. Any other CameraUpdateFactory maker gets null from none here,
                        // unlike Play services, where animateCamera takes any camera update.
                        camera = ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                        print(cameras, "camera " + camera.target.latitude + "," + camera.target.longitude + " zoom " + camera.zoom);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (idleListener != null) idleListener.onCameraIdle();
                                } catch (RemoteException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                        return null;
                    case "setOnCameraIdleListener":
                        idleListener = (zzn) a[0];
                        return null;
                    case "getCameraPosition":
                        return camera;
                    default:
                        return none(m);
                }
            }
        }));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    static void print(List<String> to, String line) {
        to.add(line);
        System.out.println("map: " + line);
    }

    static <T> T proxy(Class<T> type, InvocationHandler h) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, h));
    }

    /** The answer to a call the app does not make. */
    static Object none(Method m) {
        Class<?> t = m.getReturnType();
        if (t == boolean.class) return false;
        if (t == int.class) return 0;
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        return null;
    }
}
