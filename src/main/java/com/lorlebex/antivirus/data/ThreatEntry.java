/*
 * Records one detected threat: its RiskType, score, level, title, localized description, handling
 * status and creation time. The RiskType constructors copy the score and level from the risk and
 * look up the description as a string resource through the app-wide context, so that context must
 * exist before an entry is built. New entries start as ALIVE with the current wall-clock time.
 * prefixTitle and refreshDescription later rebuild their text from the stored risk.
 */
package com.lorlebex.antivirus.data;

import com.lorlebex.antivirus.AntivirusApp;

public class ThreatEntry {
	private RiskType risk;
	private int score;
	private String title;
	private String description;
	private int level;
	private ThreatStatus status;
	private long time;

	public ThreatEntry(RiskType risk) {
		// The title defaults to an empty string until prefixTitle or setTitle replaces it.
		this(risk, "");
	}
	
	public ThreatEntry(RiskType risk, String title){
		this.risk = risk;
		this.score = risk.getScore();
		this.title = title;
		this.description = buildDescription(risk);
		level = risk.getLevel();
		this.status = ThreatStatus.ALIVE;
		this.time = System.currentTimeMillis();
	}
	
	private String buildDescription(RiskType risk){
		return AntivirusApp.getAppContext().getString(risk.getRiskDesc());
	}
	
	private String buildTitle(RiskType risk){
		return AntivirusApp.getAppContext().getString(risk.getRiskTitle());
	}
	
	/**
	 * This constructor leaves risk null, so setRisk must be called before prefixTitle,
	 * refreshDescription or toString.
	 */
	public ThreatEntry() {
	
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public RiskType getRisk() {
		return risk;
	}

	public void setRisk(RiskType risk) {
		this.risk = risk;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getTitle() {
		return title;
	}
	
	public void prefixTitle(String prefix){
		// The title is rebuilt from the risk's title resource, and any earlier title is dropped. A
		// non-empty prefix is joined with one space: prefix "3" and resource title "T" give "3 T".
		if (prefix.length()>0)
			this.title = prefix +" " + buildTitle(risk);
		else 
			this.title=buildTitle(risk);
	}

	public void setTitle(String title) { this.title = title; }

	public void setDescription(String description) { this.description = description; }

	public String getDescription() {
		return description;
	}

	public void refreshDescription(String uri) {
		description = buildDescription(risk);
	}
	
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}


	public void setStatus(ThreatStatus status) {
		this.status = status;
	}

	public ThreatStatus getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return risk.name()+" "+score+" "+title+" "+description+" "+level+" "+status+" "+time;
	}

}
