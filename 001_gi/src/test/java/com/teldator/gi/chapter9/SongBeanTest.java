/*
 * Captures standard output while SongBean.main runs, restoring the console in finally even if main
 * throws. It then checks the two printed lines, using %n so the platform's line separator matches.
 */
package com.teldator.gi.chapter9;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SongBeanTest {

	@Test
	public void mainPrintsTheTwoSampleBeans() {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			SongBean.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		assertEquals(String.format("SongBean a1=[Fergie,Big Girls Dont Cry,The Dutchess,1.99]%n"
				+ "SongBean a2=[Nickelback,Savin Me,All The Right Reasons,1.49]%n"), printed.toString());
	}
}
