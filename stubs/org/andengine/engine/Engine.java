package org.andengine.engine;

// Stand-in for AndEngine's Engine type: the renderer is not rebuilt, so nothing makes one.
public class Engine {
}
