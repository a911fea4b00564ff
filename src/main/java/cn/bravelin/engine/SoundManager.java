/*
 * Loads sound assets into a four-stream SoundPool on demand and plays them. play caches each
 * path's sound id after its first load and records the stream it got; stop ends that stream and
 * forgets it. A load-complete listener, attached once when the singleton is first created, plays
 * each sound as soon as its loading finishes. Nothing loads or plays while sound is off.
 */
package cn.bravelin.engine;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;
import cn.bravelin.engine.utils.Logger;

import java.util.HashMap;

/**
 * Plays the game's sound assets while GameEngine.soundOn. A sound loads on its first play and
 * starts once loaded.
 */
public class SoundManager {
	private static SoundManager instance;
	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(4).build();
	private final HashMap<String, Integer> sounds = new HashMap<String, Integer>();
	// The last stream of each sound played, by asset path.
	public final HashMap<String, Integer> streams = new HashMap<String, Integer>();

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
			instance.pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool pool, int soundId, int status) {
					pool.play(soundId, 1f, 1f, 1, 0, 1f);
				}
			});
		}
		return instance;
	}

	public void play(String path) {
		if (!GameEngine.soundOn) {
			return;
		}
		try {
			// Later plays of the same path reuse the cached id without reopening the asset.
			if (!sounds.containsKey(path)) {
				AssetFileDescriptor fd = GameEngine.getInstance().getContext().getAssets().openFd(path);
				sounds.put(path, pool.load(fd, 1));
				fd.close();
			}
			streams.put(path, pool.play(sounds.get(path), 1f, 1f, 1, 0, 1f));
		} catch (Exception e) {
			Logger.log("SoundManager::play>>" + path + ">>" + e);
		}
	}

	public void stop(String path) {
		if (streams.containsKey(path)) {
			pool.stop(streams.remove(path));
		}
	}
}
