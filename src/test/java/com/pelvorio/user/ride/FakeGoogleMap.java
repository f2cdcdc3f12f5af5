package com.pelvorio.user.ride;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.lang.reflect.Proxy;

/**
 * The Google map the picker is handed in the tests (Play services' map does not load here): it
 * keeps the camera target and lets the test pan the map as a user would.
 */
final class FakeGoogleMap {
    final GoogleMap map;
    private zzn cameraChangeListener;

    FakeGoogleMap() {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class,
                (name, args) -> name.equals("newLatLng") ? ObjectWrapper.wrap(args[0]) : null));
        IUiSettingsDelegate ui = proxy(IUiSettingsDelegate.class, (name, args) -> null);
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, (name, args) -> {
            if (name.equals("getUiSettings")) return ui;
            if (name.equals("setOnCameraChangeListener")) cameraChangeListener = (zzn) args[0];
            return null;
        }));
    }

    /** The user drags the map so that the pin sits on this point. */
    void panTo(double latitude, double longitude) throws Exception {
        cameraChangeListener.zzb(new CameraPosition(new LatLng(latitude, longitude), 16, 0, 0));
    }

    private interface Answer {
        Object answer(String name, Object[] args);
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Answer answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            Object result = answer.answer(m.getName(), args);
            Class<?> r = m.getReturnType();
            if (result != null || !r.isPrimitive() || r == void.class) return result;
            if (r == boolean.class) return false;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            return r == long.class ? (Object) 0L : 0;
        });
    }
}
