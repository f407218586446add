/*
 * Checks weighted picking: zero-weight channels are never chosen, heavier ones come up in
 * proportion to their weight, and an all-zero list reports no rations.
 */
package com.adsmogo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class RationManagerTest {

	/**
	 * Builds rations n0, n1, … in argument order with the given weights.
	 */
	private static RationManager manager(double... weights) {
		List rations = new ArrayList();
		for (int i = 0; i < weights.length; i++) {
			Ration ration = new Ration();
			ration.nid = "n" + i;
			ration.weight = weights[i];
			rations.add(ration);
		}
		AdsMogoConfigCenter configCenter = new AdsMogoConfigCenter();
		configCenter.setRations(rations);
		return new RationManager(configCenter);
	}

	@Test
	public void picksInProportionToWeightAndNeverZero() {
		RationManager manager = manager(0, 1, 0, 3);
		assertTrue(manager.hasRations());
		int heavy = 0;
		for (int i = 0; i < 4000; i++) {
			String nid = manager.getNextRation(true).nid;
			assertTrue(nid, nid.equals("n1") || nid.equals("n3"));
			heavy += nid.equals("n3") ? 1 : 0;
		}
		// Weights 0,1,0,3 total 4, so n3 should take 3/4 of 4000 picks, which is 3000. The
		// binomial spread is about 27, so ±150 allows over five standard deviations.
		assertEquals(3000, heavy, 150);
		assertFalse(manager(0, 0).hasRations());
	}
}
