// Stand-in for Mapbox Icon: a marker image (nothing draws it here).
package com.mapbox.mapboxsdk.annotations;

public class Icon {
}
