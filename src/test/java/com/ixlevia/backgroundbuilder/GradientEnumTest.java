/*
 * Checks every GradientEnum preset: the stops start at offset 0, end at offset 1 and never
 * decrease in between, and each stop after the first has a lowercase six-digit hex colour.
 */
package com.ixlevia.backgroundbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GradientEnumTest {

    @Test
    public void everyPresetRunsFromZeroToOneInAscendingOrder() {
        for (GradientEnum preset : GradientEnum.values()) {
            ColorStop[] stops = preset.getColors();
            assertEquals(preset.name(), 0f, stops[0].getOffset(), 0f);
            assertEquals(preset.name(), 1f, stops[stops.length - 1].getOffset(), 0f);
            for (int i = 1; i < stops.length; i++) {
                assertTrue(preset.name(), stops[i - 1].getOffset() <= stops[i].getOffset());
                assertTrue(stops[i].getColor().matches("#[0-9a-f]{6}"));
            }
        }
    }
}
