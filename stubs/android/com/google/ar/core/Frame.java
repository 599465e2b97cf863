// Stand-in for an ARCore camera frame: it reports the planes the session tracks.
package com.google.ar.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Frame {
    private final List<Plane> planes;

    Frame(List<Plane> planes) {
        this.planes = planes;
    }

    @SuppressWarnings("unchecked")
    public <T> Collection<T> getUpdatedTrackables(Class<T> type) {
        List<T> result = new ArrayList<>();
        if (type == Plane.class) {
            result.addAll((Collection<T>) planes);
        }
        return result;
    }
}
