/*
 * Mutable tree node bean with an id, text, link, CSS class and icon. Its children field makes it
 * recursive. Every field starts null, or false for leaf, and is returned as set.
 */
package com.telnovio.base.action;

import java.util.List;

/**
 * One node of an ExtJS tree, serialised to JSON.
 */
public class TreeNode {
	private String id;
	private String text;
	private String url;
	private String cls;
	private String icon;
	/**
	 * Defaults to false, so a node counts as a branch until setLeaf(true) is called.
	 */
	private boolean leaf;
	/**
	 * A raw List with no enforced element type; it stays null until set, and the getter returns
	 * the stored list itself.
	 */
	private List children;

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUrl() {
		return this.url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCls() {
		return this.cls;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public String getIcon() {
		return this.icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public boolean isLeaf() {
		return this.leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public List getChildren() {
		return this.children;
	}

	public void setChildren(List children) {
		this.children = children;
	}
}
