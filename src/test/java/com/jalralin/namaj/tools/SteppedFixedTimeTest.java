/*
 * Smoothness check on SteppedFixedTime's table of 12 months by 6 steps by 7 times, each time an
 * hour and minute pair.
 */
package com.jalralin.namaj.tools;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SteppedFixedTimeTest {

	static int minutes(int step, int prayer) {
		// Adding 72 before the modulo wraps step -1 to 71 and 72 to 0, so the year's last step
		// neighbours its first.
		int[] time = SteppedFixedTime.time[(step + 72) % 72 / 6][(step + 72) % 72 % 6][prayer];
		return time[0] * 60 + time[1];
	}

	@Test
	public void eachTimeLiesNearTheMeanOfItsNeighbouringSteps() {
		for (int prayer = 0; prayer < 7; prayer++)
			for (int step = 0; step < 72; step++) {
				double mean = (minutes(step - 1, prayer) + minutes(step + 1, prayer)) / 2.0;
				assertTrue("month " + (step / 6 + 1) + ", step " + step % 6 + ", time " + prayer,
						Math.abs(minutes(step, prayer) - mean) <= 3);
			}
	}
}
