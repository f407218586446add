/*
 * One ad channel from the config reply: its ids, its key and the weight that RationManager uses
 * for random picks.
 */
package com.adsmogo.model.obj;

/**
 * <p>Title: Ration</p>
 * <p>Description: 广告渠道配置信息。</p>
 */
public class Ration implements Cloneable {

	public String nid;
	public int type;
	public String name;
	public String key;
	public double weight;

	@Override
	public Ration clone() {
		try {
			// Shallow copy; the class is Cloneable, so the catch cannot run.
			return (Ration) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
