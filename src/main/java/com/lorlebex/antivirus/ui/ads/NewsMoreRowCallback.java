package com.lorlebex.antivirus.ui.ads;

/**
 * ActionCallback for rows added by Read More; its onAction is empty.
 */
class NewsMoreRowCallback implements ActionCallback {
	
	final RiskItemsCard card;
	
	NewsMoreRowCallback(RiskItemsCard card){
		this.card = card;
	}

  @Override
  public void onAction() {
  }

}
