package org.andengine.engine;

// Stand-in for the engine's Engine type: the renderer is not rebuilt, so nothing makes one.
public class a {
}
