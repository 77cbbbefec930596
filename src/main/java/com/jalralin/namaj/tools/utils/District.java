/*
 * Pairs a district's display name with its integer time difference.
 */
package com.jalralin.namaj.tools.utils;

public class District {
	public String name;
	public int timeDif;
	
	public District(String name, int timeDif){
		this.name = name;
		this.timeDif = timeDif;
	}
}
