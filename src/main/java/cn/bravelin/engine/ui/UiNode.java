/*
 * Holds a tree of screen nodes with position, size, visibility, alpha, colour, text and frame,
 * built by hand or from a JSON layout asset. update walks the tree each frame: a node first
 * advances its own alpha fade, then updates its children, then runs its onUpdate hook, so a
 * layer's hook sees its children already updated. Layout entries whose names start with "btn"
 * become UiButton instances.
 */
package cn.bravelin.engine.ui;

import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.bravelin.engine.GameEngine;
import cn.bravelin.engine.utils.Logger;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

/**
 * A node of the screen tree, in reference coordinates relative to its parent. Layers are nodes
 * too and get the onEnter, onExit, onUpdate and touch hooks.
 */
public class UiNode {
	public String name;
	public float x;
	public float y;
	public float w;
	public float h;
	public boolean visible = true;
	public float alpha = 1f;
	public Color color;
	public String text;
	public int frameIndex;
	public final ArrayList<UiNode> children = new ArrayList<UiNode>();
	private AlphaModifier modifier;

	/**
	 * Returns the first direct child with that name, or null; grandchildren are not searched.
	 */
	public UiNode getChild(String name) {
		for (UiNode child : children) {
			if (name.equals(child.name)) {
				return child;
			}
		}
		return null;
	}

	public void addChild(UiNode child) {
		children.add(child);
	}

	public void removeAllChildren() {
		children.clear();
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setColor(Color color) {
		this.color = color;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setFrame(int frameIndex) {
		this.frameIndex = frameIndex;
	}

	/**
	 * The fade starts at its first alpha and runs over the next updates.
	 */
	public void registerModifier(AlphaModifier modifier) {
		// A new fade replaces any fade that is still running.
		this.modifier = modifier;
		alpha = modifier.from;
	}

	/**
	 * Adds the named layout of a layout file under this node: a node a child, buttons by their
	 * "btn" names.
	 */
	public void loadLayout(String path, String name) {
		try {
			Scanner scanner = new Scanner(GameEngine.getInstance().getContext().getAssets().open(path), "UTF-8");
			// The \A delimiter makes next() return the whole asset as one string. A missing layout
			// name or bad JSON is logged, and any nodes added before the failure stay in place.
			addLayout(this, new JSONObject(scanner.useDelimiter("\\A").next()).getJSONArray(name));
			scanner.close();
		} catch (Exception e) {
			Logger.log("UiNode::loadLayout>>" + path + "/" + name + ">>" + e);
		}
	}

	private static void addLayout(UiNode parent, JSONArray nodes) throws Exception {
		for (int i = 0; i < nodes.length(); i++) {
			JSONObject json = nodes.getJSONObject(i);
			// Each node's subtree is built before the node is attached, so a failure inside a
			// subtree leaves that node out while earlier siblings remain.
			UiNode node = json.getString("name").startsWith("btn") ? new UiButton() : new UiNode();
			node.name = json.getString("name");
			node.x = (float) json.optDouble("x", 0);
			node.y = (float) json.optDouble("y", 0);
			node.w = (float) json.optDouble("w", 0);
			node.h = (float) json.optDouble("h", 0);
			node.text = json.optString("text", null);
			node.visible = json.optBoolean("visible", true);
			if (json.has("children")) {
				addLayout(node, json.getJSONArray("children"));
			}
			parent.addChild(node);
		}
	}

	public void update(float deltaTime) {
		if (modifier != null) {
			// Elapsed is clamped to the duration. With from 0, to 1 and duration 0.5, updates of
			// 0.2 give alpha 0.4, then 0.8, then 1.0, after which the fade is dropped.
			modifier.elapsed = Math.min(modifier.duration, modifier.elapsed + deltaTime);
			alpha = modifier.from + (modifier.to - modifier.from) * modifier.elapsed / modifier.duration;
			if (modifier.elapsed == modifier.duration) {
				modifier = null;
			}
		}
		for (UiNode child : children) {
			child.update(deltaTime);
		}
		onUpdate(deltaTime);
	}

	public void onEnter() {
	}

	public void onExit() {
	}

	protected void onUpdate(float deltaTime) {
	}

	public void touch(TouchEvent event) {
	}
}
