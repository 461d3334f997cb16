/*
 * Lists the positions a feed entry can fill: four news slots, two ad slots and a task slot.
 */
package com.lorlebex.antivirus.data;

public enum FeedSlot {
    NewsTop,
    NewsMiddle,
    NewsBottom,
    NewsNormal,
    AdsNormal,
    AdsBanner,
    Task
}
