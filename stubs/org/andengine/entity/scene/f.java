package org.andengine.entity.scene;

// Stand-in for the engine's Scene type: the renderer is not rebuilt, so nothing makes one.
public class f {
}
