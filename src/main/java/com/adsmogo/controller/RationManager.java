/*
 * Picks an ad channel at random in proportion to its weight. It reads the ration list from the
 * config center on every call, so a newly fetched list takes effect at once.
 */
package com.adsmogo.controller;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.model.obj.Ration;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * <p>Title: RationManager</p>
 * <p>Description: 轮询策略，按权重随机选择广告渠道。</p>
 */
public class RationManager {

	private AdsMogoConfigCenter configCenter;
	private Random random = new Random();

	public RationManager(AdsMogoConfigCenter configCenter) {
		this.configCenter = configCenter;
	}

	/** 权重之和。 */
	private double totalWeight() {
		double total = 0;
		List rations = configCenter.getRations();
		if (rations != null) {
			for (Iterator it = rations.iterator(); it.hasNext();) {
				total += ((Ration) it.next()).weight;
			}
		}
		return total;
	}

	public boolean hasRations() {
		return totalWeight() > 0;
	}

	/** 按权重比例随机选出一个渠道，权重为0的渠道不会被选中。 */
	public Ration getNextRation(boolean isFirst) {
		// Draws r in [0, total) and subtracts each positive weight until r drops below zero. With
		// weights 0,1,0,3 and r = 1.2, n1 leaves 0.2 and n3 leaves -2.8, so n3 wins, as it does
		// for any r of 1 or more. With no positive weight the result is null.
		double r = random.nextDouble() * totalWeight();
		Ration picked = null;
		for (Iterator it = configCenter.getRations().iterator(); it.hasNext();) {
			Ration ration = (Ration) it.next();
			if (ration.weight > 0) {
				picked = ration;
				r -= ration.weight;
				if (r < 0) {
					break;
				}
			}
		}
		return picked;
	}
}
