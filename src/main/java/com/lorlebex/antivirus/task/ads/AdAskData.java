/*
 * Event that carries the ads list AdAskTask sets, either freshly fetched or read from the data
 * store.
 */
package com.lorlebex.antivirus.task.ads;

import com.lorlebex.antivirus.b.a.BaseEvent2;
import com.lorlebex.antivirus.data.AdData;

import java.util.List;

public class AdAskData extends BaseEvent2 {
	
	List<AdData> ads;
	
	public AdAskData(String key) {
		super(key);
	}

	public void setAds(List<AdData> ads) {
		this.ads = ads;
	}

	public List<AdData> getAds() {
		return ads;
	}

}
