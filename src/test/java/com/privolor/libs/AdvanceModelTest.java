/*
 * Checks the model container and the class-wide store of temporary models. Setting an existing key
 * again keeps a single entry in its first place, so second stays at index 1. Removing a key shifts
 * later models down one index, and remove reports false for an unknown key.
 */
package com.privolor.libs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.privolor.libs.core.AdvanceModel;
import com.privolor.libs.core.AdvanceModelBase;

import java.util.Arrays;

import org.junit.Test;

public class AdvanceModelTest {

	@Test
	public void modelsAreKeptByKeyAndIndexAndRemovedFromBoth() {
		AdvanceModelBase base = new AdvanceModelBase();
		AdvanceModel first = new AdvanceModel();
		AdvanceModel second = new AdvanceModel();
		base.setModel("first", first);
		base.setModel("second", second);
		base.setModel("first", first);
		assertSame(first, base.getModel("first"));
		assertSame(second, base.getModel(1));
		assertEquals("second", base.getKey(1));

		assertTrue(base.remove("first"));
		assertFalse(base.remove("unknown"));
		assertEquals(1, base.getModelCount());
		assertEquals(Arrays.asList("second"), base.getAllKey());
		assertSame(second, base.getModel(0));
		assertNull(base.getModel("first"));
	}

	@Test
	public void tempStoreAddsFindsRemovesAndClears() {
		AdvanceModel model = new AdvanceModel();
		// The store is reached only through static calls keyed by long; removing 1 leaves 2 in
		// place, and clearing drops everything.
		AdvanceModel.addTempModel(1L, model);
		AdvanceModel.addTempModel(2L, new AdvanceModel());
		assertTrue(AdvanceModel.containsTempModel(1L));
		assertSame(model, AdvanceModel.getTempModel(1L));

		AdvanceModel.removeTempModel(1L);
		assertFalse(AdvanceModel.containsTempModel(1L));
		assertTrue(AdvanceModel.containsTempModel(2L));
		AdvanceModel.clearAllTempModel();
		assertFalse(AdvanceModel.containsTempModel(2L));
	}
}
