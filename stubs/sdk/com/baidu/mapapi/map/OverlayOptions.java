package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's OverlayOptions: describes an overlay before it is added.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
