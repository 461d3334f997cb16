package com.lorlebex.antivirus.ui.ads;

/**
 * ActionCallback given to the first visible news rows; its onAction is empty.
 */
class NewsRowCallback implements ActionCallback {
	
	final RiskItemsCard card;
	
	NewsRowCallback(RiskItemsCard card){
		this.card = card;
	}

  @Override
  public void onAction() {
  }

}
