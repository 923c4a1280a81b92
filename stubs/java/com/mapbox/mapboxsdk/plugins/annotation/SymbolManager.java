// Stand-in for the Mapbox annotation plugin's SymbolManager: keeps symbols and drag listeners; dragSymbol plays a user drag.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.ArrayList;
import java.util.List;

public class SymbolManager {
    private final List<Symbol> symbols = new ArrayList<>();
    private final List<OnSymbolDragListener> dragListeners = new ArrayList<>();

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        // Registers itself with the map, which Mapbox's SymbolManager does not do.
        mapboxMap.getSymbolManagers().add(this);
    }

    /**
     * Does nothing here, while Mapbox sets the icon-allow-overlap property.
     */
    public void setIconAllowOverlap(Boolean value) {
    }

    /**
     * Does nothing here, while Mapbox sets text-allow-overlap.
     */
    public void setTextAllowOverlap(Boolean value) {
    }

    public Symbol create(SymbolOptions options) {
        Symbol symbol = new Symbol(options);
        symbols.add(symbol);
        return symbol;
    }

    public void addDragListener(OnSymbolDragListener listener) {
        dragListeners.add(listener);
    }

    public List<Symbol> getAnnotations() {
        return new ArrayList<>(symbols);
    }

    /** Test hook: the user drags a draggable symbol of this manager to {@code to}; returns false if it cannot be dragged. */
    public boolean dragSymbol(Symbol symbol, LatLng to) {
        if (!symbol.draggable || !symbols.contains(symbol)) return false;
        for (OnSymbolDragListener l : new ArrayList<>(dragListeners)) l.onAnnotationDragStarted(symbol);
        symbol.latLng = to;
        for (OnSymbolDragListener l : new ArrayList<>(dragListeners)) l.onAnnotationDrag(symbol);
        for (OnSymbolDragListener l : new ArrayList<>(dragListeners)) l.onAnnotationDragFinished(symbol);
        return true;
    }
}
