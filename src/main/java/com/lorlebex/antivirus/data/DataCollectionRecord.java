/*
 * Holds one record whose fields match, by name, the columns of table_data_collection: type, did,
 * aid, adId, timestamp and placement. Each field is set and read through plain accessors.
 */
package com.lorlebex.antivirus.data;

public class DataCollectionRecord {
	
	private String 	type;
	private String  did;
	private String 	aid;
	private String 	adId;
	/**
	 * Being a primitive, it reads 0 rather than null until it is set.
	 */
	private long 	timestamp;
	private String	placement;
	
	public String getAdId() {
		return adId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getDid() {
		return did;
	}
	public void setDid(String did) {
		this.did = did;
	}
	public String getPlacement() {
		return placement;
	}
	public void setPlacement(String placement) {
		this.placement = placement;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	
	@Override
	public String toString() {
		// Each label is joined straight after the previous value with no separator, giving for
		// example "type: xdid: y". Null fields print as "null".
		return "type: " + type + "did: " + did + "aid: " + aid +"adid: " + adId + "timestamp: " + timestamp + "placement: " + placement;
		
	}
}
