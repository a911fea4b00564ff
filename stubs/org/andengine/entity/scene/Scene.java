package org.andengine.entity.scene;

// Stand-in for AndEngine's Scene type: the renderer is not rebuilt, so nothing makes one.
public class Scene {
}
