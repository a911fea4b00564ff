package org.andengine.entity.scene.background;

// Stand-in for the engine's Background type: the renderer is not rebuilt, so nothing makes one.
public class a {
}
