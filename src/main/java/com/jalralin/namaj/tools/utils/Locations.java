/*
 * Keeps one lazily built, process-wide list of 64 districts in a fixed order, each with a name and
 * an integer time difference. The first getDistricts call fills the static list, and later calls
 * return that same list object. Callers can therefore index it by position: the widget reduces its
 * stored district number modulo 64 before calling get.
 */
package com.jalralin.namaj.tools.utils;

import java.util.ArrayList;

public class Locations {

	/**
	 * Shared by every caller through getDistricts. Its order defines each district's index, so
	 * inserting or reordering entries changes which district a stored index refers to.
	 */
	public static ArrayList<District> districts = new ArrayList<District>();
	
	// Fills the shared list once with all districts and their time difference in minutes, and returns it
	public static ArrayList<District> getDistricts(){
		// The fill runs only while the list is empty; a non-empty list, even a partly filled one,
		// is returned unchanged.
		if (!districts.isEmpty())
			return districts;
		// Index 0 is the reference entry with difference 0, and it is also the district the widget
		// shows when no district preference is stored.
		districts.add(new District("ঢাকা", 0));
		districts.add(new District("নারায়নগঞ্জ", -1));
		districts.add(new District("গাজীপুর", 0));
		districts.add(new District("মুন্সীগঞ্জ", -1));
		districts.add(new District("মানিকগঞ্জ", 2));
		districts.add(new District("নরসিংদী", -2));
		districts.add(new District("ময়মনসিংহ", -1));
		districts.add(new District("টাঙ্গাইল", 2));
		districts.add(new District("নেত্রকোণা", -2));
		districts.add(new District("কিশোরগঞ্জ", -2));
		districts.add(new District("জামালপুর", 2));
		districts.add(new District("শেরপুর", 2));
		districts.add(new District("ফরিদপুর", 3));
		districts.add(new District("মাদারিপুর", 1));
		districts.add(new District("রাজবাড়ি", 2));
		districts.add(new District("গোপালগঞ্জ", 3));
		districts.add(new District("শরীয়তপুর", 0));
		districts.add(new District("চট্টগ্রাম", -6));
		districts.add(new District("কক্সবাজার", -7));
		districts.add(new District("রাঙ্গামাটি", -8));
		districts.add(new District("খাগড়াছড়ি", -7));
		districts.add(new District("বান্দরবন", -8));
		districts.add(new District("কুমিল্লা", -4));
		districts.add(new District("ব্রাহ্মণবাড়িয়া", -3));
		districts.add(new District("চাঁদপুর", -2));
		districts.add(new District("নোয়াখালী", -3));
		districts.add(new District("লক্ষ্মীপুর", -2));
		districts.add(new District("ফেনী", -5));
		districts.add(new District("রাজশাহী", 7));
		districts.add(new District("চাঁপাইনবাবগঞ্জ", 9));
		districts.add(new District("নাটোর", 6));
		districts.add(new District("নওগাঁ", 6));
		districts.add(new District("পাবনা", 5));
		districts.add(new District("সিরাজগঞ্জ", 3));
		districts.add(new District("বগুড়া", 5));
		districts.add(new District("জয়পুরহাট", 6));
		districts.add(new District("খুলনা", 4));
		districts.add(new District("বাগেরহাট", 3));
		districts.add(new District("সাতক্ষীরা", 6));
		districts.add(new District("যশোর", 5));
		districts.add(new District("ঝিনাইদহ", 5));
		districts.add(new District("নড়াইল", 4));
		districts.add(new District("মাগুরা", 4));
		districts.add(new District("কুষ্টিয়া", 5));
		districts.add(new District("চুয়াডাঙ্গা", 7));
		districts.add(new District("মেহেরপুর", 8));
		districts.add(new District("বরিশাল", 0));
		districts.add(new District("পটুয়াখালি", 1));
		districts.add(new District("ঝালকাঠি", 1));
		districts.add(new District("বরগুনা", 2));
		districts.add(new District("পিরোজপুর", 2));
		districts.add(new District("ভোলা", -2));
		districts.add(new District("সিলেট", -6));
		districts.add(new District("সুনামগঞ্জ", -4));
		districts.add(new District("হবিগঞ্জ", -5));
		districts.add(new District("মৌলভীবাজার", -6));
		districts.add(new District("রংপুর", 5));
		districts.add(new District("কুড়িগ্রাম", 3));
		districts.add(new District("গাইবান্ধা", 4));
		districts.add(new District("লালমনিরহাট", 4));
		districts.add(new District("নীলফামারী", 7));
		districts.add(new District("দিনাজপুর", 7));
		districts.add(new District("ঠাকুরগাঁও", 8));
		districts.add(new District("পঞ্চগড়", 8));
		// After filling, the list holds exactly 64 entries at indices 0 to 63, matching the modulo
		// 64 the widget applies when reading it.
		return districts;
	}
	
}
