package org.andengine.entity.scene.background;

// Stand-in for AndEngine's Background type: the renderer is not rebuilt, so nothing makes one.
public class Background {
}
