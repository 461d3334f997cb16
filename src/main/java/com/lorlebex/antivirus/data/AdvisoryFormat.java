package com.lorlebex.antivirus.data;

/**
 * Declaration order fixes ordinal(), so new formats go at the end to keep existing ordinals.
 */
public enum AdvisoryFormat {

	NewsTop, NewsMiddle, NewsBottom, NewsNormal, AdsNormal, AdsBanner, Task;

}
